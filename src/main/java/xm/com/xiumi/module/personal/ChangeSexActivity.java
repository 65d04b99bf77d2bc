/*
 * Each instance creates a new fragment and passes it, with the title, to FragmentHostActivity.
 */
package xm.com.xiumi.module.personal;

import xm.com.xiumi.base.FragmentHostActivity;

/**
 * 修改性别: ChangeSexFragment in its host.
 */
public class ChangeSexActivity extends FragmentHostActivity {
    public ChangeSexActivity() {
        super("修改性别", new ChangeSexFragment());
    }
}
