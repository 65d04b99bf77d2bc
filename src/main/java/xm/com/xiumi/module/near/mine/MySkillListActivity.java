package xm.com.xiumi.module.near.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;

/**
 * Desc：我的技能. Hosts MySkillListFragment, whose 发布技能 menu item sits on this toolbar.
 */
public class MySkillListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("我的技能");
        MySkillListFragment f = new MySkillListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, f).commit();
    }
}
