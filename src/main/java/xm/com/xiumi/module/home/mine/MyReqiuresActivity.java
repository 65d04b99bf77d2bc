package xm.com.xiumi.module.home.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;

/**
 * Desc：我发布的需求, the host of MyRequireListFragment.
 */
public class MyReqiuresActivity extends BaseActivity {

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

        setTitle("我的需求");
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, new MyRequireListFragment()).commit();
    }
}
