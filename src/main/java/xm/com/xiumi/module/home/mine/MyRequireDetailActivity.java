/*
 * Shows the same detail screen as its parent but removes the parent's ORDER menu item once the
 * parent has built the menu.
 */
package xm.com.xiumi.module.home.mine;

import android.view.Menu;

import xm.com.xiumi.module.home.RequireDetilActivity;

/**
 * 我的需求列表 item 点击进入的详情界面, 复用父类界面.
 */
public class MyRequireDetailActivity extends RequireDetilActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean res = super.onCreateOptionsMenu(menu);
        menu.removeItem(ORDER);  //隐藏父类中的该菜单项
        return res;
    }
}
