/*
 * Edits the nickname and address of the logged-in account. The fields are filled from the cached
 * account when the view is built. The Save menu item posts the trimmed values as a profile update,
 * and modityHandler receives the reply, with what 10 for success and -10 for failure. On success
 * the cached account takes the values sent, PrefModule saves it, the IM nickname is refreshed and
 * the hosting activity is finished.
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

public class ChangeAddressFragment extends BaseFragment {
    /**
     * Item id of the Save menu entry, matched in onOptionsItemSelected.
     */
    private static final int COMPLETE = 0x0100;
    protected View mView;

    private EditText nickName;
    private EditText address;
    private AccountModule accountModule = AccountModule.getModule();
    private Handler modityHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            switch (msg.what) {
                case 10:
                    // The server reply is not read; the account is updated from the text still in
                    // the fields, as buildParams sent it: trimmed, and a blank nickname, which was
                    // not sent, leaves the old one.
                    final Account oldAccount = accountModule.getAccount();

                    if (StringUtils.isNotEmpty(nickName.getText().toString().trim())) {
                        oldAccount.membername = nickName.getText().toString().trim();
                    }
                    oldAccount.address = address.getText().toString().trim();
                    PrefModule.getModule().setAccountInfo(oldAccount);
                    updateIMPersoninfo();
                    // Closes the hosting activity, which returns the user to the previous screen,
                    // unless the user already left it.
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
        mView = inflater.inflate(R.layout.activity_change_address, container, false);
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

                // The request is built from the current field text, and the progress display is
                // started after the post; modityHandler dismisses it.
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
        address = (EditText) mView.findViewById(R.id.activity_change_address);

        Account account = accountModule.getAccount();
        if (account != null) {
            // The nickname shown comes from AccountModule.getUserName, not from a field of the
            // account object.
            nickName.setText(accountModule.getUserName());
            address.setText(StringUtils.isEmpty(account.address) ? "" : account.address);
        }
    }

    /**
     * Values are trimmed. An empty nickname is dropped, so it sends no key at all, while a cleared
     * address is sent empty, which clears it.
     */
    private JSONObject buildParams() {
        Map<String, String> pMap = new HashMap<>();
        pMap.put("membername", nickName.getText().toString().trim());
        pMap.put("address", address.getText().toString().trim());
        JSONObject params = new JSONObject();
        Iterator<String> itKeys = pMap.keySet().iterator();
        String key;
        try {
            while (itKeys.hasNext()) {
                key = itKeys.next();
                if (StringUtils.isNotEmpty(pMap.get(key)) || "address".equals(key)) {
                    params.put(key, pMap.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }


}
