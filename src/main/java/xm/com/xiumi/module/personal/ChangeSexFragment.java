/*
 * Lets the user switch between two sexes and saves the choice immediately, without a Save button.
 * initView loads the nickname and sex from the cached account and checks the matching radio
 * button. Only after that does it attach the change listener, so the initial check posts nothing.
 * Each later change sets sex and posts it with the nickname. modityHandler writes both into the
 * account, persists it, pushes the nickname to the IM module and closes the activity.
 */
package xm.com.xiumi.module.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class ChangeSexFragment extends BaseFragment {
    private static final int COMPLETE = 256;
    private AccountModule accountModule = AccountModule.getModule();
    protected View mView;
    /**
     * 0 is handled as woman and any other stored value as man; the listener only ever sets 0 or 1.
     */
    private int sex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_change_sex, container, false);
        initView();
        return mView;
    }

    /**
     * No progress is shown on this screen, so the handler acts only on the result code. 10 saves
     * the sex and nickname; -10 shows a failure toast while sex keeps the new value.
     */
    private Handler modityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10: {
                    Account account = accountModule.getAccount();
                    // The nickname as buildParams sent it: trimmed, and a blank one, which was not
                    // sent, leaves the old one.
                    if (StringUtils.isNotEmpty(nickName.getText().toString().trim())) {
                        account.membername = nickName.getText().toString().trim();
                    }
                    // sex holds the most recent choice, because it is set before buildParams runs.
                    account.sex = sex;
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

    private EditText nickName;
    private RadioGroup sexGroup;
    private RadioButton manButton, womanButton;

    private void initView() {
        nickName = (EditText) mView.findViewById(R.id.activity_change_nickName);
        sexGroup = (RadioGroup) mView.findViewById(R.id.activity_change_sex);
        manButton = (RadioButton) mView.findViewById(R.id.activity_change_man);
        womanButton = (RadioButton) mView.findViewById(R.id.activity_change_woman);
        Account account = accountModule.getAccount();
        if (account != null) {
            nickName.setText(accountModule.getUserName());
            sex = account.sex;
            if (sex == 0) {
                womanButton.setChecked(true);
            } else {
                manButton.setChecked(true);
            }
        }
        // Checked ids other than the two buttons are ignored, and each change sends its own
        // request.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == womanButton.getId()) {
                    sex = 0;
                    UploadUserProfileRequest request = new UploadUserProfileRequest(modityHandler, buildParams());
                    request.doPostWithJson(UploadUserProfileRequest.class.getSimpleName());
                } else if (checkedId == manButton.getId()) {
                    sex = 1;
                    UploadUserProfileRequest request = new UploadUserProfileRequest(modityHandler, buildParams());
                    request.doPostWithJson(UploadUserProfileRequest.class.getSimpleName());
                }
            }
        });
    }


    private JSONObject buildParams() {
        Map<String, String> pMap = new HashMap<String, String>();
        pMap.put("membername", nickName.getText().toString().trim());
        // The int is stored as text, so "0" or "1" always passes the non-empty filter and sex is
        // always sent; membername is left out if blank.
        pMap.put("sex", sex + "");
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
}
