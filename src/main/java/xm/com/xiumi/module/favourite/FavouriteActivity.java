package xm.com.xiumi.module.favourite;

import xm.com.xiumi.module.personal.PersonalActivity;

/**
 * 我的关注: FavouriteListFragment in the PersonalActivity host.
 */
public class FavouriteActivity extends PersonalActivity {
    public FavouriteActivity() {
        super("我的关注", new FavouriteListFragment());
    }
}
