/*
 * Lets a user reset their password by phone: they request an SMS code, then submit the phone
 * number, the code and a six-character password typed twice. changePassword reads the fields into
 * four instance strings, which valitate checks and buildParams sends; getCode goes through
 * validatePhone, which fills mobileStr itself. Server replies arrive on two Handlers. codeHandler
 * starts a 60-second resend countdown driven by timeHandler. handler closes the progress dialog
 * and, on success, returns RESULT_PASSWORD_CHANGED to the hosting activity and finishes it.
 */
package xm.com.xiumi.module.changepassword;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseFragment;
import xm.com.xiumi.im.JpushModule;
import xm.com.xiumi.module.changepassword.request.ChangePassRequest;
import xm.com.xiumi.module.login.LoginActivity;
import xm.com.xiumi.module.register.request.GetValCodeRequest;
import xm.com.xiumi.module.register.request.RegisterRequest;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ToastUtil;
import xm.com.xiumi.util.ValitateUtils;

public class ChangePassWordFragment extends BaseFragment {

    protected View mView;
    protected ProgressDialog mProgressDialog = null;

    @Bind(R.id.tellNumb)
    EditText tellNumb;
    @Bind(R.id.new_pass)
    EditText newPass;
    @Bind(R.id.pass)
    EditText pass;
    @Bind(R.id.btn_code)
    Button btnCode;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.login_btn)
    Button login;
    @Bind(R.id.change_password)
    LinearLayout layout;

    /**
     * Seconds left before the code button is re-enabled; reset to 60 when the count reaches zero.
     */
    private int second = 60;

    private String mobileStr;
    private String sms_codeStr;
    private String pass_codeStr;
    private String pass_check;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_change_pssword, container, false);
        ButterKnife.bind(this, mView);
        tellNumb.setOnKeyListener(new MyKeyListener());
        newPass.setOnKeyListener(new MyKeyListener());
        pass.setOnKeyListener(new MyKeyListener());
        code.setOnKeyListener(new MyKeyListener());
        return mView;
    }
    // 验证码计时器
    private Handler timeHandler = new Handler() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void handleMessage(Message msg) {
            try {
                // second-- shows the old value, so the label reads 60, 59, ... 1, one second
                // apart. The message that finds 0 restores the label, background and clickability
                // and resets the count; no further message is scheduled, which ends the loop.
                if(second > 0) {
                    btnCode.setText(String.format("重新发送(%s)", second--));
                    timeHandler.sendEmptyMessageDelayed(0, 1000);
                }else{
                    btnCode.setText("获取验证码");
                    btnCode.setBackgroundResource(R.drawable.btn_login_bg);
                    btnCode.setClickable(true);
                    second = 60;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
    };
    private void startTiming() {
        // The background switches first, and the first tick is sent without delay so the count
        // appears at once.
        btnCode.setBackgroundResource(R.drawable.sms_btn_bg);
        timeHandler.sendEmptyMessage(0);
    }
    /**
     * 获取验证码
     */
    @OnClick(R.id.btn_code)
    public void getCode(Button btn_code) {
        // validatePhone also stores the typed number in mobileStr, which the request sends. The
        // button stays unclickable until codeHandler reports a failure or the countdown ends.
        if (validatePhone()) {
            GetValCodeRequest request = new GetValCodeRequest(mobileStr, codeHandler);
            request.doPostWithJson(GetValCodeRequest.class.getSimpleName());
            btn_code.setClickable(false);
            btn_code.setText(getResources().getString(R.string.sending_code));
        }
    };

    /**
     * 验证码发送结果
     */
    private Handler codeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // On 10 the button stays unclickable and the countdown takes over; -10 and any other
            // code re-enable it right away and show msg.obj as the toast.
            switch (msg.what) {
                case 10:
                    ToastUtil.toast((String) msg.obj);
                    startTiming();
                    break;
                case -10:
                    ToastUtil.toast((String) msg.obj);
                    btnCode.setText("获取验证码");
                    btnCode.setClickable(true);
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
        // The pattern accepts an optional 0, 86 or 17951 prefix, then one of the listed
        // three-digit starts and eight more digits. For example, 13812345678 and 8613812345678
        // pass, while 12012345678 fails.
        mobileStr = tellNumb.getText().toString();
        boolean flag = false;
        if (StringUtils.isEmpty(mobileStr)) {
            ToastUtil.toast(getResources().getString(R.string.v_error_empty_phone));
        } else if (!ValitateUtils.validate(mobileStr,
                "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$")) {
            ToastUtil.toast(getResources().getString(R.string.v_error_format_phone));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 验证输入内容
     */
    private boolean valitate() {
        boolean flag = false;
        // Re-read from the field; the other three values must already have been set by changePassword.
        mobileStr = tellNumb.getText().toString();

        if (StringUtils.isEmpty(mobileStr)) {
            ToastUtil.toast(getResources().getString(R.string.v_error_empty_phone));
        } else if (StringUtils.isEmpty(sms_codeStr)) {
            ToastUtil.toast(getResources().getString(R.string.v_error_empty_code));
        } else if(StringUtils.isEmpty(pass_codeStr)) {
            ToastUtil.toast("密码不能为空");
        } else if(pass_codeStr.length()!=6||pass_check.length()!=6) {
            ToastUtil.toast("密码必须是6位");
        } else if(StringUtils.isEmpty(pass_check)) {
            ToastUtil.toast("密码不能为空");
        } else if(!pass_codeStr.equals(pass_check)) {
            ToastUtil.toast("密码必须一致");
        }else {
            flag = true;
        }
        return flag;
    }

    @OnClick(R.id.change_password)
    public void hideKeyboard(View view) {
        // The code field's window token names the fragment's window, so the keyboard closes
        // whichever field holds focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(code.getWindowToken(), 0);
    }
    /**
     * 修改密码
     */
    @OnClick(R.id.login_btn)
    public void changePassword(Button login) {
        // These four fields are the shared state that valitate and buildParams read, so they must
        // be refreshed here before validating.
        mobileStr = tellNumb.getText().toString();
        sms_codeStr = code.getText().toString();
        pass_codeStr = newPass.getText().toString();
        pass_check = pass.getText().toString();
        if (valitate()) {
            ChangePassRequest request = new ChangePassRequest(buildParams(), handler);
            request.doPostWithJson(RegisterRequest.class.getSimpleName());
            // The dialog is shown after the request is sent; handler dismisses it whatever code
            // comes back.
            initProgressDialog(getResources().getString(R.string.waiting));
            mProgressDialog.show();
        }
    }

    /**
     * 初始化dialog
     */
    public void initProgressDialog(String message) {
        // Created once and reused across submits; later calls only change the message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity(), 0);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(message);
    }

    /**
     * 修改密码接口的参数
     */
    private JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            // The new password is sent once; the confirmation is only compared locally.
            params.put("password", pass_codeStr);
            params.put("mobile", mobileStr);
            params.put("sms_code", sms_codeStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Dismissed before the switch, so codes other than 10 and -10 just close the dialog
            // with no toast.
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            switch (msg.what) {
                case 10:
                    ToastUtil.toast("密码修改成功");
                    Intent intent = new Intent();
                    // The activity gets RESULT_PASSWORD_CHANGED with an empty intent before
                    // finishing. The IM call after finish still reads mobileStr from this fragment
                    // and passes it as both arguments.
                    getActivity().setResult(LoginActivity.RESULT_PASSWORD_CHANGED, intent);
                    getActivity().finish();
                    JpushModule.getModule().registerToIM(mobileStr, mobileStr);
                    break;
                case -10:
                    ToastUtil.toast((String) msg.obj);
                    break;
            }
        }
    };
    public class MyKeyListener implements View.OnKeyListener
    {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
            if (keyCode == KeyEvent.KEYCODE_CALL || keyCode == KeyEvent.KEYCODE_ENDCALL) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(newPass.getWindowToken(), 0); //强制隐藏键盘
                imm.hideSoftInputFromWindow(tellNumb.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(pass.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(code.getWindowToken(), 0);
            }
            // Returning false leaves the key event unconsumed, so the normal call-key handling
            // still runs after the keyboard is hidden.
            return false;
        }
    }
}
