package xm.com.xiumi.module.authen;

import android.os.Bundle;
import xm.com.xiumi.R;
import xm.com.xiumi.base.FragmentHostActivity;

/**
 * 实名认证. SkillAuthRealNameFragment in its host; the AUTH_RESAULT it sets goes back to
 * SkillAuthGuideActivity.
 */
public class SkillAuthRealNameActivity extends FragmentHostActivity {
    public SkillAuthRealNameActivity() {
        super(null, new SkillAuthRealNameFragment());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.skill_auth_realName));
    }
}
