package xm.com.xiumi.module.near;

import xm.com.xiumi.base.FragmentHostActivity;

/**
 * Desc：发布技能. CreateSkillFragment in its host; the fragment reads this activity's extras classid,
 * smallclassid, classname and smallclassname.
 */
public class CreateSkillActivity extends FragmentHostActivity {
    public CreateSkillActivity() {
        super("发布技能", new CreateSkillFragment());
    }
}
