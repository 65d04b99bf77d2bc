package xm.com.xiumi.module.hate;

import xm.com.xiumi.module.personal.PersonalActivity;

/**
 * 黑名单: HateListFragment in the PersonalActivity host.
 */
public class HateActivity extends PersonalActivity {
    public HateActivity() {
        super("黑名单", new HateListFragment());
    }
}
