/*
 * Runs sign-up in two steps over three handlers. getCode checks the phone and asks for an SMS
 * code, and codeHandler starts the 60-second timeHandler countdown once a code is sent. register
 * checks every field and posts them, and registerHandler then registers the number with IM and
 * logs in. The login result comes back through accountListener, which is attached only between
 * onResume and onPause. validatePhone fills mobileStr, which the later steps reuse.
 */
package xm.com.xiumi.module.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.MainActivity;
import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.im.JpushModule;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.LoginActivity;
import xm.com.xiumi.module.register.request.GetValCodeRequest;
import xm.com.xiumi.module.register.request.RegisterRequest;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ToastUtil;
import xm.com.xiumi.util.ValitateUtils;

/**
 * 注册: phone, SMS code and password. A new member is also registered to IM (user and password =
 * the phone, as loginToIM logs in), then logged in and taken to MainActivity; the result RESULT_OK
 * tells LoginActivity to close.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText phone;
    private EditText code;
    private EditText password;
    private Button btnCode;

    /**
     * Seconds left on the countdown; it goes back to 60 once it reaches 0.
     */
    private int second = 60;

    /**
     * Hold the last validated inputs so registerHandler can reuse the phone and password for IM
     * and login.
     */
    private String mobileStr;
    private String sms_codeStr;
    private String passwordStr;

    private AccountModule.AccountListener accountListener = new AccountModule.AccountAdapter() {
        @Override
        public void onLogin() {
            // The dialog opened in register stays up through IM registration and login, and each
            // of these callbacks closes it.
            dismissProgress();
            startActivity(new Intent(RegisterActivity.this, MainActivity.class));
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onLogfail(String msg) {
            dismissProgress();
            ToastUtil.toast(msg);
        }

        @Override
        public void onLogerror() {
            dismissProgress();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("注册");

        phone = (EditText) findViewById(R.id.register_phone);
        code = (EditText) findViewById(R.id.register_code);
        password = (EditText) findViewById(R.id.register_password);
        btnCode = (Button) findViewById(R.id.register_btn_code);
        btnCode.setOnClickListener(this);
        findViewById(R.id.register_submit).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so login results reach this screen only while it is
        // in the foreground.
        AccountModule.getModule().addListener(accountListener);
    }

    @Override
    protected void onPause() {
        AccountModule.getModule().removeListener(accountListener);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so none touches this activity's views after it is gone.
        timeHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn_code:
                getCode();
                break;
            case R.id.register_submit:
                register();
                break;
        }
    }

    // 验证码计时器
    private Handler timeHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (second > 0) {
                // The value is shown before it is decremented: starting at 60, the button reads
                // 60, 59 … 1 over 60 seconds, and the next tick sees 0 and restores the button.
                btnCode.setText(String.format("重新发送(%s)", second--));
                // Each tick schedules the next one second later; removeMessages(0) in onDestroy
                // ends the chain.
                timeHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                btnCode.setText("获取验证码");
                btnCode.setBackgroundResource(R.drawable.btn_login_bg);
                btnCode.setClickable(true);
                second = 60;
            }
        }
    };

    private void startTiming() {
        btnCode.setBackgroundResource(R.drawable.sms_btn_bg);
        timeHandler.sendEmptyMessage(0);
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        if (validatePhone()) {
            GetValCodeRequest request = new GetValCodeRequest(mobileStr, codeHandler);
            request.doPostWithJson(GetValCodeRequest.class.getSimpleName());
            // Blocking the button before the reply stops a second request while the first is
            // pending.
            btnCode.setClickable(false);
            btnCode.setText(getResources().getString(R.string.sending_code));
        }
    }

    /**
     * 验证码发送结果: the countdown runs only after a sent code; otherwise the button is free again
     * (network errors are shown by the request).
     */
    private Handler codeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    ToastUtil.toast((String) msg.obj);
                    startTiming();
                    break;
                default:
                    ToastUtil.toast((String) msg.obj);
                    btnCode.setText("获取验证码");
                    btnCode.setClickable(true);
                    break;
            }
        }
    };

    /**
     * 验证电话号码格式
     */
    private boolean validatePhone() {
        // Trimmed before checking and stored in mobileStr for the requests that follow.
        mobileStr = phone.getText().toString().trim();
        boolean flag = false;
        if (StringUtils.isEmpty(mobileStr)) {
            ToastUtil.toast(getResources().getString(R.string.v_error_empty_phone));
        } else if (!ValitateUtils.validate(mobileStr,
                "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$")) {
            // Reached when the whole number fails the pattern: an optional 0, 86 or 17951 prefix,
            // then 13x, 15x (not 154), 17[678], 18x or 14[57], then eight digits; 15012345678
            // passes, 15412345678 fails.
            ToastUtil.toast(getResources().getString(R.string.v_error_format_phone));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 注册
     */
    private void register() {
        // The code is trimmed but the password is not, so spaces count toward its length.
        sms_codeStr = code.getText().toString().trim();
        passwordStr = password.getText().toString();
        // validatePhone also refreshes mobileStr, so a phone edited after getCode is the one
        // registered.
        if (!validatePhone()) {
            return;
        }
        if (StringUtils.isEmpty(sms_codeStr)) {
            ToastUtil.toast(getResources().getString(R.string.v_error_empty_code));
        } else if (StringUtils.isEmpty(passwordStr)) {
            ToastUtil.toast("密码不能为空");
        } else if (passwordStr.length() != 6) {
            // Exactly six characters, spaces included: 12345 and 1234567 are both refused.
            ToastUtil.toast("密码必须是6位");
        } else {
            RegisterRequest request = new RegisterRequest(buildParams(), registerHandler);
            request.doPostWithJson(RegisterRequest.class.getSimpleName());
            // The dialog is created and shown after the request is started; registerHandler or
            // accountListener closes it.
            initProgressDialog(getResources().getString(R.string.waiting));
            mProgressDialog.show();
        }
    }

    /**
     * 注册接口的参数
     */
    private JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("mobile", mobileStr);
            params.put("password", passwordStr);
            params.put("sms_code", sms_codeStr);
        } catch (JSONException e) {
            // JSONObject.put throws only for a null name or a non-finite number, and neither can
            // occur with these string keys and values.
            e.printStackTrace();
        }
        return params;
    }

    private Handler registerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // On code 10 only, mobileStr goes to registerToIM twice, then login reuses
                    // mobileStr and passwordStr, so no field is read again.
                    JpushModule.getModule().registerToIM(mobileStr, mobileStr);
                    // The dialog stays up until the login answers.
                    String[] position = LoginActivity.lastPosition(RegisterActivity.this);
                    AccountModule.getModule().login(mobileStr, passwordStr, position[0], position[1]);
                    break;
                case -10:
                    dismissProgress();
                    ToastUtil.toast((String) msg.obj);
                    break;
                // Other codes close the dialog without a message.
                default:
                    dismissProgress();
                    break;
            }
        }
    };

    private void dismissProgress() {
        // Guards against a dialog that was never created or is already closed, since several paths
        // call this.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
