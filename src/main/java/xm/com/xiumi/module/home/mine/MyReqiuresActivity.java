/*
 * Hosts MyRequireListFragment under the title 我的需求 through FragmentHostActivity and adds no
 * behaviour of its own.
 */
package xm.com.xiumi.module.home.mine;

import xm.com.xiumi.base.FragmentHostActivity;

/**
 * Desc：我发布的需求, the host of MyRequireListFragment.
 */
public class MyReqiuresActivity extends FragmentHostActivity {
    public MyReqiuresActivity() {
        super("我的需求", new MyRequireListFragment());
    }
}
