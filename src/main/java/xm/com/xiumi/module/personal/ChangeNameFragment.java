/*
 * Edits the nickname of the logged-in account. The field is filled from AccountModule when the
 * view is built. The Save menu item posts the trimmed name as a profile update and starts a
 * progress display. modityHandler receives the reply, with what 10 for success and -10 for
 * failure, and dismisses the progress display first. On success the cached account takes the typed
 * name, PrefModule saves it, the IM nickname is updated and the hosting activity finishes.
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

public class ChangeNameFragment extends BaseFragment {

    /**
     * Item id of the Save menu entry, matched in onOptionsItemSelected.
     */
    private static final int COMPLETE = 0x0100;
    protected View mView;

    private EditText nickName;
    private AccountModule accountModule = AccountModule.getModule();
    private Handler modityHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Dismissed before either outcome, so the progress display never stays up after a
            // reply.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            switch (msg.what) {
                case 10:
                    final Account oldAccount = accountModule.getAccount();

                    // The name as buildParams sent it: trimmed, and a blank one, which was not
                    // sent, leaves the old one.
                    if (StringUtils.isNotEmpty(nickName.getText().toString().trim())) {
                        oldAccount.membername = nickName.getText().toString().trim();
                    }

                    PrefModule.getModule().setAccountInfo(oldAccount);
                    updateIMPersoninfo();
                    // The user may have left the screen while the request was pending.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;

                case -10:
                    Toast.makeText(App.getAppContext(), "修改失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


    private void updateIMPersoninfo() {
        // Keeps the IM nickname in step with the name just saved.
        JpushModule.getModule().updateNickName(accountModule.getUserName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_change_name, container, false);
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

                UploadUserProfileRequest request = new UploadUserProfileRequest(modityHandler, buildParams());

                request.doPostWithJson(UploadUserProfileRequest.class.getSimpleName());

                iniProgress();
                break;
            default:
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        nickName = (EditText) mView.findViewById(R.id.activity_change_nickName);

        Account account = accountModule.getAccount();
        if (account != null) {
            // The name shown comes from AccountModule.getUserName, not from a field of the account
            // object.
            nickName.setText(accountModule.getUserName());
        }
    }

    /**
     * A name that is empty after trimming is dropped, so the request then carries an empty JSON
     * object.
     */
    private JSONObject buildParams() {
        Map<String, String> pMap = new HashMap<>();
        pMap.put("membername", nickName.getText().toString().trim());
        JSONObject params = new JSONObject();
        Iterator<String> itKeys = pMap.keySet().iterator();
        String key;
        try {
            while (itKeys.hasNext()) {
                key = itKeys.next();
                if (StringUtils.isNotEmpty(pMap.get(key))) {
                    params.put(key, pMap.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

}
