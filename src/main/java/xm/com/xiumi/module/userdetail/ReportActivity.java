/*
 * Screen for reporting a user: it shows a toolbar, fills the phone field with the logged-in
 * account's mobile, checks the phone and reason when the button is clicked, then posts a
 * ReportRequest and shows a progress dialog until the handler gets the outcome.
 */
package xm.com.xiumi.module.userdetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.userdetail.request.ReportRequest;
import xm.com.xiumi.util.StringUtils;
import xm.com.xiumi.util.ToastUtil;
import xm.com.xiumi.util.ValitateUtils;

/**
 * 这是针对用户的举报页面
 */
public class ReportActivity extends BaseActivity{

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.report_phone)
    EditText phone;
    @Bind(R.id.report_info)
    EditText info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_user_layout);
        // bind must come after setContentView, because the binder looks up views in the inflated
        // layout; before it the three fields are null.
        ButterKnife.bind(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // These calls use the action bar without a null check, so one must exist, either from the
        // toolbar or from the theme.
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        initProgressDialog("请稍候...");
        setTitle(getResources().getString(R.string.menu_report));
        // The value comes from the current account, so getAccount must return one when this screen
        // opens.
        phone.setText(AccountModule.getModule().getAccount().mobile);
    }

    @OnClick(R.id.btn_report)
    public void report(View view){
        if(StringUtils.isEmpty(phone.getText().toString().trim())){
            ToastUtil.toast("请输入手机号码！");
            return;
        }else{
            // The pattern allows an optional 0, 86 or 17951 prefix, then one of the listed
            // three-digit starts and eight more digits; 13812345678 passes, 12812345678 does not.
            if(!ValitateUtils.validate(phone.getText().toString().trim(),
                    "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$")){
                ToastUtil.toast("请输入正确的手机号码！");
                return;
            }
        }

        if(StringUtils.isEmpty(info.getText().toString().trim())){
            ToastUtil.toast("请输入举报理由！");
            return;
        }

        // The trimmed texts are sent, so spaces around the phone or the reason are dropped.
        ReportRequest request = new ReportRequest(phone.getText().toString().trim(),info.getText().toString().trim(),handler);
        request.doPostWithJson(ReportRequest.class.getSimpleName());
        // The dialog is shown after the request starts, and the handler below dismisses it.
        if(mProgressDialog != null && !mProgressDialog.isShowing()){
            mProgressDialog.show();
        }
    }

    /**
     * Uses the codes the request sends: 10 for success, which closes the page, and -10 for
     * failure, after which the user can send again.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Any other code only closes the dialog.
            switch (msg.what){
                case 10:
                    ToastUtil.toast("已提交");
                    ReportActivity.this.finish();
                    break;
                case -10:
                    ToastUtil.toast("提交失败");
                    break;
            }
        }
    };
}
