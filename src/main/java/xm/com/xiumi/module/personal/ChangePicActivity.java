/*
 * Each instance builds its own fragment and gives it, with the title, to FragmentHostActivity.
 */
package xm.com.xiumi.module.personal;

import xm.com.xiumi.base.FragmentHostActivity;

/**
 * 修改头像: ChangePicFragment in its host.
 */
public class ChangePicActivity extends FragmentHostActivity {
    public ChangePicActivity() {
        super("修改头像", new ChangePicFragment());
    }
}
