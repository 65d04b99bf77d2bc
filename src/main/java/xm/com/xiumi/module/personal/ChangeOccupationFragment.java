/*
 * Lets the user edit their occupation and nickname and save both through a profile upload. The
 * fields are filled from AccountModule when the view is created, and the Save menu item posts the
 * trimmed values as JSON. The reply arrives on modityHandler. Only on the success code are the
 * edited occupation and nickname written into the cached Account and persisted through PrefModule,
 * and the nickname pushed to the IM module, before the hosting activity is closed.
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
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.base.BaseFragment;
import xm.com.xiumi.im.JpushModule;
import xm.com.xiumi.module.login.Account;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.personal.request.UploadUserProfileRequest;
import xm.com.xiumi.util.StringUtils;

public class ChangeOccupationFragment extends BaseFragment {
    /**
     * Menu item id for the Save entry; onOptionsItemSelected matches the selected item's id
     * against it.
     */
    private static final int COMPLETE = 256;
    private AccountModule accountModule = AccountModule.getModule();
    protected View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater
                .inflate(R.layout.activity_change_occupation, container, false);
        initView();
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, COMPLETE, Menu.NONE, "保存")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case COMPLETE:
                // The request reports back on modityHandler. The progress is started after
                // posting, and the handler dismisses it whichever code comes back.
                UploadUserProfileRequest request = new UploadUserProfileRequest(modityHandler, buildParams());
                request.doPostWithJson(UploadUserProfileRequest.class.getSimpleName());
                iniProgress();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * what 10 is handled as success and -10 as failure; any other code only dismisses the
     * progress. The account is updated with the values as buildParams sent them: trimmed, and a
     * blank nickname, which was not sent, leaves the old one.
     */
    private Handler modityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            switch (msg.what) {
                case 10: {
                    Account account = accountModule.getAccount();
                    account.jobname = occupation.getText().toString().trim();
                    if (StringUtils.isNotEmpty(nickName.getText().toString().trim())) {
                        account.membername = nickName.getText().toString().trim();
                    }
                    PrefModule.getModule().setAccountInfo(account);
                    updateIMPersoninfo();
                    // The user may have left the screen while the request was pending.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                           break;
                case -10: {
                    Toast.makeText(App.getAppContext(), "修改失败", Toast.LENGTH_SHORT).show();
                }
                           break;
            }
        }
    };

    private void updateIMPersoninfo(){
        JpushModule.getModule().updateNickName(accountModule.getUserName());
    }
    private EditText occupation;
    private EditText nickName;

    private void initView() {
        occupation = (EditText) mView
                .findViewById(R.id.activity_change_occupation);
        nickName = (EditText) mView
                .findViewById(R.id.activity_change_nickName);
        Account account = accountModule.getAccount();
        if (account != null) {
            nickName.setText(accountModule.getUserName());
            // An occupation that StringUtils reports empty is shown as a blank field.
            occupation.setText(StringUtils.isEmpty(account.jobname)?"":account.jobname);
        }
    }

    /**
     * Collects the two trimmed field values and copies into the JSON the occupation, a cleared one
     * as a blank that clears it, and the nickname only when StringUtils reports it non-empty.
     * Example: occupation "  " and nickname "Tom" give {"jobname":"","membername":"Tom"}. HashMap
     * order is unspecified, which does not matter for a JSON object. A JSONException is printed
     * and whatever was added so far is returned.
     */
    private JSONObject buildParams() {
        Map<String, String> pMap = new HashMap<String, String>();
        pMap.put("jobname", occupation.getText().toString().trim());
        pMap.put("membername", nickName.getText().toString().trim());
        JSONObject params = new JSONObject();
        Iterator<String> itKeys = pMap.keySet().iterator();
        try {
            while (itKeys.hasNext()) {
                String key = itKeys.next();
                if (StringUtils.isNotEmpty(pMap.get(key)) || "jobname".equals(key)) {
                    params.put(key, pMap.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
