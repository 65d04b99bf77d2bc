package xm.com.xiumi.module.changepassword;

import xm.com.xiumi.base.FragmentHostActivity;

/**
 * 找回密码. ChangePassWordFragment in its host; the result 17 it sets after a successful reset goes
 * back to the caller (LoginActivity).
 */
public class ChangePassWordActivity extends FragmentHostActivity {
    public ChangePassWordActivity() {
        super("找回密码", new ChangePassWordFragment());
    }
}
