/*
 * Each instance creates a new fragment and passes it, with the title, to FragmentHostActivity's
 * constructor.
 */
package xm.com.xiumi.module.personal;

import xm.com.xiumi.base.FragmentHostActivity;

/**
 * 个人简介: ChangeIntroduceFragment in its host.
 */
public class ChangeIntroduceActivity extends FragmentHostActivity {
    public ChangeIntroduceActivity() {
        super("个人简介", new ChangeIntroduceFragment());
    }
}
