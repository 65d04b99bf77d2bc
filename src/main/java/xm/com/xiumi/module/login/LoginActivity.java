/*
 * Runs the login screen. A manual login checks the phone and password fields; onCreate starts an
 * automatic login when PrefModule holds an account ID, a password and the auto-login flag. Both
 * paths attach lastPosition's longitude and latitude, and show the progress dialog only when the
 * network is up. Results arrive through accountListener, which is registered only between onResume
 * and onPause, and onLogin opens MainActivity and closes this screen. Registration and password
 * reset report back through onActivityResult.
 */
package xm.com.xiumi.module.login;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import xm.com.xiumi.MainActivity;
import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.global.Constance;
import xm.com.xiumi.global.NetModule;
import xm.com.xiumi.module.changepassword.ChangePassWordActivity;
import xm.com.xiumi.module.register.RegisterActivity;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ToastUtil;

/**
 * 登录: phone and password through AccountModule, with the last known position. Stored
 * credentials log in at once. Leads to registration, password reset and feedback.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the two screens whose results onActivityResult handles.
     */
    private static final int REQUEST_REGISTER = 0x21;
    private static final int REQUEST_CHANGE_PASSWORD = 0x22;
    /** ChangePassWordFragment's result after a successful reset. */
    public static final int RESULT_PASSWORD_CHANGED = 17;

    private EditText phone;
    private EditText password;

    /**
     * Every outcome closes the progress dialog. Only success leaves this screen, and a failure
     * shows the message AccountModule passes.
     */
    private AccountModule.AccountListener accountListener = new AccountModule.AccountAdapter() {
        @Override
        public void onLogin() {
            dismissProgress();
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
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
        setContentView(R.layout.login_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        setTitle("登录");
        initProgressDialog("正在登录");

        phone = (EditText) findViewById(R.id.login_phone);
        password = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        findViewById(R.id.login_to_feedback).setOnClickListener(this);

        // 自动登录
        PrefModule prefModule = PrefModule.getModule();
        String id = prefModule.getAccountID();
        // Auto-login needs the flag and both stored values. The phone field shows the stored ID,
        // so after a failure it is ready for a manual retry.
        if (prefModule.isLoginAuto() && StringUtils.isNotEmpty(id)
                && StringUtils.isNotEmpty(prefModule.getAccountPassword())) {
            phone.setText(id);
            showProgress();
            String[] position = lastPosition(this);
            // Sent from onCreate, before onResume registers accountListener.
            AccountModule.getModule().login(position[0], position[1]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccountModule.getModule().addListener(accountListener);
    }

    @Override
    protected void onPause() {
        // Only the screen in front answers a login, so RegisterActivity's own login is not taken
        // up here too.
        AccountModule.getModule().removeListener(accountListener);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_submit:
                login();
                break;
            case R.id.login_register:
                // Both screens are started for a result so onActivityResult can react to a
                // completed registration or reset.
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.login_forget:
                startActivityForResult(new Intent(this, ChangePassWordActivity.class), REQUEST_CHANGE_PASSWORD);
                break;
            case R.id.login_to_feedback:
                startActivity(new Intent(this, LoginFeedBackActivity.class));
                break;
        }
    }

    private void login() {
        // The phone is trimmed, but the password is sent as typed, so spaces in it count.
        String phoneStr = phone.getText().toString().trim();
        String passwordStr = password.getText().toString();
        if (StringUtils.isEmpty(phoneStr)) {
            ToastUtil.toast(getResources().getString(R.string.v_error_empty_phone));
        } else if (StringUtils.isEmpty(passwordStr)) {
            ToastUtil.toast("密码不能为空");
        } else {
            showProgress();
            String[] position = lastPosition(this);
            // An empty phone is reported before an empty password, and no request is sent for
            // either.
            AccountModule.getModule().login(phoneStr, passwordStr, position[0], position[1]);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            // The new member is logged in and MainActivity is open.
            finish();
        } else if (requestCode == REQUEST_CHANGE_PASSWORD && resultCode == RESULT_PASSWORD_CHANGED) {
            // After a reset, the old password is cleared and the field focused for the new one.
            password.setText("");
            password.requestFocus();
        }
    }

    /**
     * AccountModule.login only sends when there is a network (else it shows a toast), so the
     * dialog is shown only then.
     */
    private void showProgress() {
        // Also skips show when the dialog is already visible, so a repeated tap does not show it
        // twice.
        if (NetModule.getModule().isAvailable() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismissProgress() {
        // Does nothing when no dialog exists or none is showing, so each listener callback can
        // call it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * {longitude, latitude} of the newest last known location of the enabled providers, else
     * Constance's default position.
     */
    public static String[] lastPosition(Context context) {
        Location location = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // getProviders(true) lists only enabled providers, and the newest fix wins; for
            // example, a network fix with time 2000 beats a GPS fix with time 1000.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (location == null || l.getTime() > location.getTime())) {
                    location = l;
                }
            }
        } catch (SecurityException e) {
            // no location permission granted: the default position is used
            e.printStackTrace();
        }
        if (location == null) {
            // Longitude comes first in both branches, matching position[0] and position[1] in the
            // login calls.
            return new String[]{String.valueOf(Constance.default_longitude), String.valueOf(Constance.default_latitude)};
        }
        return new String[]{String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude())};
    }
}
