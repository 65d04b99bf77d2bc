package xm.com.xiumi.module.hate;

import xm.com.xiumi.base.FragmentHostActivity;

/**
 * 黑名单: HateListFragment in its host.
 */
public class HateActivity extends FragmentHostActivity {
    public HateActivity() {
        super("黑名单", new HateListFragment());
    }
}
