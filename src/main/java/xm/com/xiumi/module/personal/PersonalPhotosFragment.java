/*
 * Lets the user manage up to eight profile photos in a grid. New cropped pictures are added by
 * upload, photos are removed after a confirmation dialog, and the whole list is saved to the
 * server. Two parallel lists drive it: pictures holds the stored relative paths, and images holds
 * the display addresses plus a trailing add-tile sentinel while fewer than eight photos exist. A
 * crop result goes through clipsuccess to an upload whose reply lands in mHandler, which puts the
 * new picture where the sentinel was. Saving joins pictures with pipes and posts them, and on
 * success handler closes the activity.
 */
package xm.com.xiumi.module.personal;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.base.pic.AbsPictureFragment;
import xm.com.xiumi.base.pic.ClipZoomImageView;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.personal.request.PersonalPhotosRequest;
import xm.com.xiumi.module.personal.request.UploadHeadPicRequest;
import xm.com.xiumi.module.require.adapter.GalleryAdapter;

public class PersonalPhotosFragment extends AbsPictureFragment implements AdapterView.OnItemClickListener{

    @Bind(R.id.image_count)
    protected TextView imageCount;
    @Bind(R.id.image_girde)
    protected GridView imageGride;

    /**
     * Display list for the grid adapter: the YXT_SERVICE property prefixed to each path, then the
     * add sentinel when there is room. For every real photo, index i here matches index i in
     * pictures.
     */
    protected List<String> images;

    /**
     * Relative paths exactly as sent to the server; it never contains the sentinel.
     */
    protected List<String> pictures;

    /**
     * Static, so the last saved pipe-joined path list outlives this fragment and is reused by the
     * next instance while isComplete is set.
     */
    protected static String requirePics="";

    protected GalleryAdapter gAdapter;
    public static boolean isComplete = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_change_photos, container, false);
        ButterKnife.bind(this, mView);
        init();
        initView();
        return mView;
    }

    protected void initView() {
        images = new ArrayList<>();
        pictures = new ArrayList<>();

        // After a save in this process, the locally kept list is shown instead of the account's
        // imgs. For example "a.png|b.png" gives two photos, the text 2/8 and a trailing add tile.
        if (requirePics!=""&&isComplete==true){
            String[] pic = requirePics.split("\\|");
            for (int i = 0; i < pic.length; i++) {
                images.add(Global.getProperty("YXT_SERVICE") + pic[i]);
                pictures.add(pic[i]);
                Log.e("&&&", pic[i]);
            }
            imageCount.setText(String.format("%d/8", pic.length));
            if (images.size() < 8) {
                // The resource id in string form is the sentinel for the add tile; other code
                // finds it by string equality.
                images.add(R.drawable.ic_bt_add + "");
            }

        }else if (!TextUtils.isEmpty(AccountModule.getModule().getAccount().imgs)){
            Log.e("----",AccountModule.getModule().getAccount().imgs);
            String[] pic = AccountModule.getModule().getAccount().imgs.split("\\|");
            for (int i = 0; i < pic.length; i++) {
                images.add(Global.getProperty("YXT_SERVICE") + pic[i]);
                pictures.add(pic[i]);
                Log.e("&&&", pic[i]);
            }
            imageCount.setText(String.format("%d/8", pic.length));
            if (images.size() < 8) {
                images.add(R.drawable.ic_bt_add + "");
            }
        }else{
            // With no photo source the grid shows only the add tile, and the count text is left as
            // the layout has it.
            images.add(R.drawable.ic_bt_add + "");
        }

            gAdapter = new GalleryAdapter(getActivity(), images);
            imageGride.setAdapter(gAdapter);
            gAdapter.notifyDataSetChanged();

        imageGride.setOnItemClickListener(this);
        imageGride.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on the add tile is ignored, so dialog only ever receives the index
                // of a real photo.
                if (!images.get(position).equals(R.drawable.ic_bt_add + "")){
                    dialog(position);
                }
                return false;
            }
        });
    }

    public void dialog(final int index){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");

        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

            public void onClick(android.content.DialogInterface dialogInterface, int i) {

                // Removing the same index from both lists keeps them aligned. The index is valid
                // in pictures because the sentinel, which has no counterpart there, is always
                // last.
                images.remove(index);
                pictures.remove(index);
                imageCount.setText(String.format("%d/8", pictures.size()));

                // With eight photos there was no add tile; after a deletion there is room again,
                // so it is appended at the end.
                if (!images.contains(R.drawable.ic_bt_add+"")){
                    images.add(images.size(),R.drawable.ic_bt_add+"");
                }
                gAdapter.notifyDataSetChanged();

            }
        });

        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

            public void onClick(android.content.DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();
            }
        });

        builder.create().show();
    }

    @OnClick(R.id.empty_view)
    public void dismissPicPop(View view) {
        picWindowVisvible();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, COMPLETE, Menu.NONE, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case COMPLETE:
                // Rebuilt from scratch so deleted photos drop out: pictures [a, b, c] become
                // "a|b|c", and an empty list sends an empty string.
                requirePics="";
                if (pictures.size() > 0) {
                    for (int i = 0; i < pictures.size()-1; i++) {
                        requirePics = requirePics + pictures.get(i) + "|";
                    }
                    requirePics = requirePics + pictures.get(pictures.size() - 1);
                }

                JSONObject params = new JSONObject();
                try {
                    params.put("imgs",requirePics);
                }catch (Exception e){
                    e.printStackTrace();
                }
                PersonalPhotosRequest upload = new PersonalPhotosRequest(params, handler);
                upload.doPostWithJson(PersonalPhotosRequest.class.getSimpleName());
                // Set before the reply arrives, so a later initView uses requirePics whatever the
                // outcome.
                isComplete=true;
                iniProgress();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void clipsuccess(String picPath) {
        ClipZoomImageView.scal(picPath);
        // The reply to this single-picture upload goes to mHandler, not handler.
        UploadHeadPicRequest upload = new UploadHeadPicRequest(mHandler, picPath, "png");
        upload.doPostWithJson(UploadHeadPicRequest.class.getSimpleName());
        iniProgress();
    }

    private static final int COMPLETE = 0x0100;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Receives the save result from PersonalPhotosRequest and dismisses the save's progress. -10
     * carries the server's message in obj, and a generic failure toast is shown if it is empty; 10
     * means saved and closes the hosting activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progress!=null&&progress.isShowing()){
                progress.dismiss();
            }
            switch (msg.what) {
                case -10:
                    String err = (String) msg.obj;
                    if (TextUtils.isEmpty(err)) {
                        Toast.makeText(App.getAppContext(), "上传失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Toast.makeText(App.getAppContext(), err, Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    Toast.makeText(App.getAppContext(), "上传成功", Toast.LENGTH_SHORT).show();
                    // The user may have left the screen while the request was pending.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;
            }
        }
    };

    private static final int COMPLETE_UPLOAD_IMG = 10;
    private static final int FAILED_UPLOAD_PIC = -10;
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed first for every upload reply, success or failure.
            if (progress!=null&&progress.isShowing()){
                progress.dismiss();
            }
            switch (msg.what) {
                case COMPLETE_UPLOAD_IMG:
                    // A save later rebuilds requirePics from pictures, so this appended value only
                    // matters until then. It is joined with a pipe as a save joins them: "a|b" and
                    // c give "a|b|c".
                    requirePics+=(requirePics.isEmpty() ? "" : "|")+msg.obj;
                    // The last slot is the add tile while fewer than eight photos exist. With 3
                    // photos images has size 4 and index is 3: the tile is replaced by the new
                    // address, the path goes to the end of pictures, and since 4 is under 8 a new
                    // tile is appended. With 7 photos the new one fills slot 7 and no tile is
                    // re-added.
                    int index=images.size()-1;
                    if (images.size() <= 8) {
                        images.remove(index);
                        images.add(index, Global.getProperty("YXT_SERVICE") + msg.obj);
                        pictures.add(index, "" + msg.obj);
                        imageCount.setText(String.format("%d/8", pictures.size()));
                        if (images.size()<8){
                            images.add(R.drawable.ic_bt_add + "");
                        }
                    }else {
                        images.remove(R.drawable.ic_bt_add+"");
                    }
                    gAdapter.notifyDataSetChanged();

                    break;
                case FAILED_UPLOAD_PIC:
                    Toast.makeText(App.getAppContext(), "上传图片失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a tap whose row id equals the add tile's index calls picWindowVisvible; taps on
        // real photos do nothing.
        if (id != -1) {
            if (images.indexOf(R.drawable.ic_bt_add + "") == id) {
                picWindowVisvible();
            }
        }
    }
}
