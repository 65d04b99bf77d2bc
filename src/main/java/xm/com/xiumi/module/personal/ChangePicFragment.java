/*
 * Changes the user's head picture in two network steps and saves the nickname shown beside it.
 * Tapping the picture or the empty area opens the picture chooser from AbsPictureFragment. When a
 * crop finishes, clipsuccess uploads the image, and mHandler stores the returned path as the new
 * head picture. Save then posts the nickname and that path as a profile update. modityHandler
 * persists the account, pushes the nickname and cropped file to the IM module, and closes the
 * activity.
 */
package xm.com.xiumi.module.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.R;
import xm.com.xiumi.base.pic.AbsPictureFragment;
import xm.com.xiumi.base.pic.ClipZoomImageView;
import xm.com.xiumi.im.JpushModule;
import xm.com.xiumi.module.login.Account;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.personal.request.UploadHeadPicRequest;
import xm.com.xiumi.module.personal.request.UploadUserProfileRequest;
import xm.com.xiumi.util.StringUtils;

public class ChangePicFragment extends AbsPictureFragment implements View.OnClickListener {
    private static final int COMPLETE = 256;

    protected DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_img_bg)
            .showStubImage(R.drawable.default_img_bg).cacheOnDisc().build();
    private View dismissView;
    private ImageView headPic;
    private TextView nickName;
    private AccountModule accountModule = AccountModule.getModule();

    /**
     * Receives the head-picture upload result. On 10, msg.obj is taken as the uploaded image path;
     * it is kept here for the later Save, stored in AccountModule, and the view reloads from
     * AccountModule's value. On -10, msg.obj is shown as the error text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            switch (msg.what) {
                case 10: {
                    headPicPath = (String) msg.obj;
                    accountModule.setHeadPic(headPicPath);
                    ImageLoader.getInstance().displayImage(accountModule.getHeadPic(), headPic, options);

                }
                break;
                case -10:
                    Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_change_pic, container, false);
        init();
        initView();
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, COMPLETE, Menu.NONE, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case COMPLETE:
                // Sends the current headPicPath, so the avatar only ever refers to a picture whose
                // upload already succeeded.
                UploadUserProfileRequest request = new UploadUserProfileRequest(modityHandler, buildParams());
                request.doPostWithJson(UploadUserProfileRequest.class.getSimpleName());
                iniProgress();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Written only by mHandler's success branch and read by buildParams; it is null until a
     * head-picture upload succeeds.
     */
    private String headPicPath;

    /**
     * Success here shows msg.obj as a toast and updates only membername in the cached account. The
     * head picture was already set in AccountModule by mHandler.
     */
    private Handler modityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            switch (msg.what) {
                case 10: {
                    Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    Account account = accountModule.getAccount();
                    account.membername = nickName.getText().toString();
                    PrefModule.getModule().setAccountInfo(account);
                    updateIMPersoninfo();
                    getActivity().finish();
                }
                break;
                case -10: {
                    Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    };

    private void updateIMPersoninfo(){
        JpushModule.getModule().updateNickName(nickName.getText().toString());
        // The head-image push is wrapped so that any exception from it is printed, and the
        // finish() call in the success branch still runs.
        try {
            if(StringUtils.isNotEmpty(clipHeadPicPath)) {
                JpushModule.getModule().updateJpushHead(new File(clipHeadPicPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Also called from onResume, so returning from the picture chooser reloads the image and
     * nickname from AccountModule and re-attaches the click listeners.
     */
    private void initView() {
        dismissView = mView.findViewById(R.id.empty_view);
        headPic = (ImageView) mView.findViewById(R.id.activity_changePic);
        nickName = (TextView) mView.findViewById(R.id.activity_change_pic_nickName);
        Account account = accountModule.getAccount();
        if (account != null) {
            ImageLoader.getInstance().displayImage(accountModule.getHeadPic(), headPic, options);
            nickName.setText(accountModule.getUserName());
        }
        dismissView.setOnClickListener(this);
        headPic.setOnClickListener(this);
    }

    /**
     * Only values that StringUtils reports non-empty are copied into the JSON, so a blank nickname
     * leaves its key out.
     */
    private JSONObject buildParams() {
        Map<String, String> pMap = new HashMap<String, String>();
        pMap.put("membername", nickName.getText().toString().trim());
        pMap.put("avatar", headPicPath);
        JSONObject params = new JSONObject();
        Iterator<String> itKeys = pMap.keySet().iterator();
        try {
            while (itKeys.hasNext()) {
                String key = itKeys.next();
                if (StringUtils.isNotEmpty(pMap.get(key))) {
                    params.put(key, pMap.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_changePic:
            case R.id.empty_view:
                picWindowVisvible();
                break;
        }

    }

    /**
     * Starts empty, so updateIMPersoninfo skips the head push until a crop has finished.
     */
    private String clipHeadPicPath = "";
    @Override
    public void clipsuccess(String picPath) {
        clipHeadPicPath = picPath;
        // The cropped file goes through ClipZoomImageView.scal before it is uploaded as a png.
        // Progress is started after posting and dismissed by mHandler.
        ClipZoomImageView.scal(picPath);
        UploadHeadPicRequest request = new UploadHeadPicRequest(mHandler, picPath, "png");
        request.doPostWithJson(UploadHeadPicRequest.class.getSimpleName());
        iniProgress();
    }
}
