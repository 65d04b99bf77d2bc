package xm.com.xiumi.module.near.mine;

import xm.com.xiumi.base.FragmentHostActivity;

/**
 * Desc：我的技能. MySkillListFragment in its host, whose 发布技能 menu item sits on the toolbar.
 */
public class MySkillListActivity extends FragmentHostActivity {
    public MySkillListActivity() {
        super("我的技能", new MySkillListFragment());
    }
}
