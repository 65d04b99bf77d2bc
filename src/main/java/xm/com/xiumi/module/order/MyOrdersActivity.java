/*
 * Hosts four order-list tabs in a ViewPager under a toolbar with an up arrow. onCreate binds the
 * views and builds parallel arrays of titles and fragments. It hands both arrays to
 * MyOrderPagerAdapter and then links the TabPageIndicator to the pager.
 */
package xm.com.xiumi.module.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.viewpagerindicator.TabPageIndicator;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;

public class MyOrdersActivity extends BaseActivity{

    @Bind(R.id.toolbar)Toolbar toolbar;
    @Bind(R.id.viewpager_indicator)TabPageIndicator viewpagerIndicator;
    @Bind(R.id.viewpager)ViewPager viewpager;

    private String[] titles;
    private Fragment[] fragments;
    private MyOrderPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_layout);
        // This has to follow setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        // Titles and fragments pair by index: tab 0 is MyOrderListFragment, 1 is
        // OrderMeListFragment, 2 is MySkillOrdersListFragment and 3 is OrderMySkillListFragment.
        titles = new String[]{"我预约的需求","被预约的需求","我预约的技能","被预约的技能"};
        fragments = new Fragment[]{
                new MyOrderListFragment(),
                new OrderMeListFragment(),
                new MySkillOrdersListFragment(),
                new OrderMySkillListFragment(),
        };
        adapter = new MyOrderPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewpager.setAdapter(adapter);
        // With a limit of 1, the pager keeps the page on each side of the current one alive; on
        // tab 1, for example, it keeps tabs 0 and 2.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setCurrentItem(0);
        // Set after the adapter, because the indicator takes its tab titles from the pager's
        // adapter.
        viewpagerIndicator.setViewPager(viewpager);
        setTitle("我的预约");
    }

    /**
     * Serves fragments and titles by position from the arrays passed in, and keeps those arrays by
     * reference.
     */
    class MyOrderPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;
        private Fragment[] fragments;

        public String[] getTitles() {
            return titles;
        }

        public Fragment[] getFragments() {
            return fragments;
        }

        public MyOrderPagerAdapter(FragmentManager fm, String[] mTitles, Fragment[] mFragments) {
            super(fm);
            this.titles = mTitles;
            this.fragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // The count comes from titles alone, so fragments must be at least as long; otherwise
            // getItem throws ArrayIndexOutOfBoundsException.
            return titles.length;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbind runs before super.onDestroy and clears the bound view fields.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
