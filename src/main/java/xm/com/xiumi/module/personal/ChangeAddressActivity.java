/*
 * Each instance builds its own fragment and hands it, with the title, to FragmentHostActivity's
 * constructor.
 */
package xm.com.xiumi.module.personal;

import xm.com.xiumi.base.FragmentHostActivity;

/**
 * 修改地址: ChangeAddressFragment in its host.
 */
public class ChangeAddressActivity extends FragmentHostActivity {
    public ChangeAddressActivity() {
        super("修改地址", new ChangeAddressFragment());
    }
}
