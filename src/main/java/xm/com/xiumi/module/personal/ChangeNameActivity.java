/*
 * Each instance builds its own fragment and gives it, with the title, to FragmentHostActivity.
 */
package xm.com.xiumi.module.personal;

import xm.com.xiumi.base.FragmentHostActivity;

/**
 * 修改昵称: ChangeNameFragment in its host.
 */
public class ChangeNameActivity extends FragmentHostActivity {
    public ChangeNameActivity() {
        super("修改昵称", new ChangeNameFragment());
    }
}
