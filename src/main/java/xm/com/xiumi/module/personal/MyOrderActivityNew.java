/*
 * Hosts four order-list tabs under a toolbar. The four fragments are created once in onCreate and
 * the first is shown. The tab listener swaps the content area to the fragment for the chosen tab,
 * and the tab labels are supplied in onPostCreate.
 */
package xm.com.xiumi.module.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseMyOrderTabActivity;
import xm.com.xiumi.module.order.MyOrderListFragment;
import xm.com.xiumi.module.order.MySkillOrdersListFragment;
import xm.com.xiumi.module.order.OrderMeListFragment;
import xm.com.xiumi.module.order.OrderMySkillListFragment;

public class MyOrderActivityNew extends BaseMyOrderTabActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);

        // Binding needs the layout from setContentView to be in place, since toolbar is looked up
        // in it.
        ButterKnife.bind(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        // Array index matches tab order: tv_first shows index 0, through tv_fourth at index 3. The
        // same instances are reused on every switch, so each replace re-attaches an existing
        // fragment rather than creating a new one.
        fragments = new Fragment[]{new MySkillOrdersListFragment(), new MyOrderListFragment(), new OrderMySkillListFragment(), new OrderMeListFragment()};
        setTitle(getResources().getString(R.string.mine_my_service));
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragments[0]).commit();
        setTabChangeListener(new TabChangeListener() {
            @Override
            public void select(int id) {
                switch (id) {
                    case R.id.tv_first:
                        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragments[0]).commit();
                        break;
                    case R.id.tv_second:
                        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragments[1]).commit();
                        break;
                    case R.id.tv_third:
                        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragments[2]).commit();
                        break;
                    case R.id.tv_fourth:
                        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragments[3]).commit();
                        break;
                }
            }
        });
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The four labels are given in the same order as the fragments array.
        isShowTab("预约", "应邀", "受预约", "受应邀");

    }

    @Override
    protected void onDestroy() {
        // Clears the bound toolbar before the activity is torn down.
        ButterKnife.unbind(this);

        super.onDestroy();
    }

}
