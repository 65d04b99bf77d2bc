/*
 * Each instance creates a new fragment and passes it, with the title, to FragmentHostActivity's
 * constructor.
 */
package xm.com.xiumi.module.personal;

import xm.com.xiumi.base.FragmentHostActivity;

/**
 * 修改职业: ChangeOccupationFragment in its host.
 */
public class ChangeOccupationActivity extends FragmentHostActivity {
    public ChangeOccupationActivity() {
        super("修改职业", new ChangeOccupationFragment());
    }
}
