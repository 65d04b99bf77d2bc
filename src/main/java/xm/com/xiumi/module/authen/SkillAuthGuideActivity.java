/*
 * Guide screen for real-name verification that shows a toolbar with an up arrow and one button
 * whose state follows the cached account's istrue value. While the button is still usable it opens
 * the real-name form for a result. A reply carrying AUTH_RESAULT and an Intent switches the button
 * to the same pending look used for istrue 1.
 */
package xm.com.xiumi.module.authen;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;
import xm.com.xiumi.module.login.AccountModule;

public class SkillAuthGuideActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.real_name_auth)
    Button next;

    /**
     * Used both as the request code when opening the form and as the result code the form sends
     * back on success.
     */
    public static final int AUTH_RESAULT = 0x200;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skill_authen_error_layout);
        ButterKnife.bind(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        setTitle(getResources().getString(R.string.skill_auth_realName));
        // istrue 1 disables the button with a pending message and grey background, and 2 disables
        // it as verified; any other value leaves it clickable.
        switch (AccountModule.getModule().getAccount().istrue){
            case 1:
                next.setClickable(false);
                next.setText("实名认证中，需要5-7个工作日");
                next.setBackground(getResources().getDrawable(R.drawable.btn_bg_not_enable));
                break;
            case 2:
                next.setClickable(false);
                next.setText("实名认证成功");
                break;

        }

    }


    @OnClick(R.id.real_name_auth)
    public void next(View v){
        Intent it = new Intent(SkillAuthGuideActivity.this, SkillAuthRealNameActivity.class);
        startActivityForResult(it, AUTH_RESAULT);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The match is on resultCode, which the form sets to AUTH_RESAULT after a successful
        // submit; backing out of the form returns no data and leaves the button as it was.
        if (resultCode == AUTH_RESAULT && data != null ){
            next.setClickable(false);
            next.setText("实名认证中，需要5-7个工作日");
            next.setBackground(getResources().getDrawable(R.drawable.btn_bg_not_enable));
        }
    }
}
