package xm.com.xiumi.module.authen;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;

/**
 * 实名认证. Hosts SkillAuthRealNameFragment: the camera, album and crop results it asks for come
 * back to it through the fragment manager, and the AUTH_RESAULT it sets on this activity goes back
 * to SkillAuthGuideActivity.
 */
public class SkillAuthRealNameActivity extends BaseActivity {
    private SkillAuthRealNameFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getResources().getString(R.string.skill_auth_realName));
        fragment = new SkillAuthRealNameFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
    }

    /**
     * Back closes the picture pop-up first when it is open.
     */
    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.isShowing()) {
            fragment.popMiss();
            return;
        }
        super.onBackPressed();
    }
}
