/*
 * Settings screen that shows the app version and lets the user toggle hidden status, clear caches
 * and log out. The hidden switch and the logout button each send a ChangeOnLineStatusRequest with
 * their own Handler. changeHandler saves the switch state into the stored account, and
 * outLineHandler ends the session. Both handlers treat what 10 as success and what -10 as failure,
 * with an optional message in msg.obj. The progress dialog prepared in onCreate is shown when
 * logout is confirmed and dismissed when its reply arrives, whatever the outcome.
 */
package xm.com.xiumi.module.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import me.xiaopan.switchbutton.SwitchButton;

import xm.com.xiumi.MainActivity;
import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.im.JpushModule;
import xm.com.xiumi.module.login.Account;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.LoginActivity;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.setting.request.ChangeOnLineStatusRequest;
import xm.com.xiumi.service.OLService;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ToastUtil;

public class SettingActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.setting_version)
    TextView version;

    @Bind(R.id.setting_cache)
    TextView cache;

    @Bind(R.id.setting_hide)
    SwitchButton hide;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        ButterKnife.bind(this);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        setTitle(getResources().getString(R.string.setting));
        // getVersion yields an empty string when the package lookup fails, and the label then
        // stays blank.
        version.setText(getVersion());
        // Prepares the dialog used during logout. loginOut shows it only when it exists and is not
        // already showing.
        initProgressDialog("正在注销");
        // The switch is set from the stored account before the listener is attached, so this
        // initial setChecked sends no request.
        if(AccountModule.getModule().getAccount().isHide){
            hide.setChecked(true);
        }else {
            hide.setChecked(false);
        }
        hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                String hideOrOnLine;
                // Checked sends status "2" and unchecked sends "1". Logout sends "0".
                if(isChecked){
                    hideOrOnLine = "2";
                }else {
                    hideOrOnLine = "1";
                }
                // The switch moves at once. The saved flag only follows it when changeHandler
                // receives what 10.
                ChangeOnLineStatusRequest request = new ChangeOnLineStatusRequest(hideOrOnLine,changeHandler);
                request.doPostWithJson(ChangeOnLineStatusRequest.class.getSimpleName());
            }
        });
    }

    @OnClick(R.id.layout_cache)
    public void clearCache(LinearLayout cache){
        //清除缓存
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("确定要清除缓存吗？")
                .setPositiveButton("清除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the disk and memory image caches and the stored push messages.
                        // Nothing else is removed.
                        ImageLoader.getInstance().clearDiskCache();
                        ImageLoader.getInstance().clearMemoryCache();
                        JpushModule.getModule().clearMsgs();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
            alertDialog.show();
    }



    @OnClick(R.id.login_out)
    public void loginOut(View view){
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("是否确认注销？")
                .setPositiveButton("确认",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Status "0" is sent first, and the local logout happens only in
                        // outLineHandler on what 10, so a failed request leaves the user signed
                        // in.
                        ChangeOnLineStatusRequest request = new ChangeOnLineStatusRequest("0",outLineHandler);
                        request.doPostWithJson(ChangeOnLineStatusRequest.class.getSimpleName());
                        if(mProgressDialog!=null&&! mProgressDialog.isShowing()){
                            mProgressDialog.show();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Reads versionName from this app's own package info, and returns an empty string if the
     * lookup throws.
     */
    private String  getVersion(){
        String version = "";
        try {
            PackageManager pManager = getPackageManager();
            PackageInfo pInfo = pManager.getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    private Handler changeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // The local flag is set from the switch, whose state the server has just
                    // accepted; a failed toggle before it leaves the flag as it was.
                    Account account = AccountModule.getModule().getAccount();
                    account.isHide = hide.isChecked();
                    PrefModule.getModule().setAccountInfo(account);
                    break;
                case -10:
                    // On failure, shows the text in msg.obj unless StringUtils.isEmpty rejects it,
                    // and a generic message otherwise. The switch stays in its new position.
                    ToastUtil.toast(StringUtils.isEmpty((String) msg.obj) ? "设置失败" : (String) msg.obj);
                    break;
                default:
                    ToastUtil.toast("设置失败");
                    break;
            }
        }
    };

    private Handler outLineHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed before the switch, so it closes for every outcome, including
            // failures.
            if(mProgressDialog!=null&&mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
            }
            switch (msg.what){
                case 10:
                    // Clears the local session, opens the login screen, closes this screen and the
                    // main activity through its static INSTANCE, then stops OLService.
                    AccountModule.getModule().logout(SettingActivity.this);
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    MainActivity.INSTANCE.finish();
                    Intent OLintent = new Intent(SettingActivity.this, OLService.class);
                    stopService(OLintent);
                    break;
                case -10:
                    if(msg.obj!=null){
                        ToastUtil.toast((String) msg.obj);
                    }else {
                        ToastUtil.toast("注销失败，请稍后再试");
                    }
                    break;
                // Unknown codes are reported the same way as -10.
                default:
                    if(msg.obj!=null){
                        ToastUtil.toast((String) msg.obj);
                    }else {
                        ToastUtil.toast("注销失败，请稍后再试");
                    }
                    break;
            }
        }
    };
}
