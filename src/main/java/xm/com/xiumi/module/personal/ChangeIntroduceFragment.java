/*
 * Edits the personal introduction (sign) of the logged-in account, and also shows and sends the
 * nickname. Fields are filled from the cached account when the view is built. The Save menu item
 * refuses an introduction over 200 characters with a length message, and otherwise posts both
 * trimmed values as a profile update. modityHandler handles the reply, with what 10 for success
 * and -10 for failure. After a success PrefModule saves the account with the introduction, the IM
 * nickname is refreshed and the activity closes.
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
import xm.com.xiumi.util.ToastUtil;

public class ChangeIntroduceFragment extends BaseFragment {

    /**
     * Item id of the Save menu entry, matched in onOptionsItemSelected.
     */
    private static final int COMPLETE = 0x0100;
    protected View mView;

    private EditText nickName;
    private EditText introduces;
    private String introducesString;

    private AccountModule accountModule = AccountModule.getModule();
    private Handler modityHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // The progress display started by iniProgress is dismissed before either outcome is
            // handled.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            switch (msg.what) {
                case 10:
                    final Account oldAccount = accountModule.getAccount();
                    introducesString = introduces.getText().toString().trim();

                    // The values as buildParams sent them: trimmed, and a blank nickname, which
                    // was not sent, leaves the old one.
                    oldAccount.sign = introducesString;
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
        // The IM nickname is the one just stored in membername.
        JpushModule.getModule().updateNickName(accountModule.getUserName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_change_introduce, container, false);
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
                // A 201-character text shows the length message and is not sent, while exactly
                // 200 is accepted and saved.
                if (introduces.getText().toString().length() > 200) {
                    ToastUtil.toast(getResources().getString(R.string.v_error_length_introduce));
                    break;
                }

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
        introduces = (EditText) mView.findViewById(R.id.activity_change_introduce);
        nickName = (EditText) mView.findViewById(R.id.activity_change_nickName);
        // This reads the field before the account text is put into it; the handler reads the field
        // again when the reply arrives.
        introducesString = introduces.getText().toString();
        Account account = accountModule.getAccount();
        if (account != null) {
            nickName.setText(accountModule.getUserName());
            // An empty sign leaves the field blank.
            introduces.setText(StringUtils.isEmpty(account.sign) ? "" : account.sign);
        }
    }

    private JSONObject buildParams() {
        Map<String, String> pMap = new HashMap<>();
        // Both values are trimmed. An empty nickname is dropped below, while a cleared
        // introduction is sent empty, which clears it.
        pMap.put("sign", introduces.getText().toString().trim());
        pMap.put("membername", nickName.getText().toString().trim());
        JSONObject params = new JSONObject();
        Iterator<String> itKeys = pMap.keySet().iterator();
        String key;
        try {
            while (itKeys.hasNext()) {
                key = itKeys.next();
                if (StringUtils.isNotEmpty(pMap.get(key)) || "sign".equals(key)) {
                    params.put(key, pMap.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

}
