/*
 * Hosts FavouriteListFragment under the title 我的关注 by passing both to FragmentHostActivity.
 */
package xm.com.xiumi.module.favourite;

import xm.com.xiumi.base.FragmentHostActivity;

/**
 * 我的关注: FavouriteListFragment in its host.
 */
public class FavouriteActivity extends FragmentHostActivity {
    public FavouriteActivity() {
        super("我的关注", new FavouriteListFragment());
    }
}
