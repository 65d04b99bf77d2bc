package xm.com.xiumi.module.changepassword;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;

/**
 * 找回密码. Hosts ChangePassWordFragment, which sets result 17 on this activity after a successful
 * reset; that result goes back to the caller (LoginActivity).
 */
public class ChangePassWordActivity extends BaseActivity {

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

        setTitle("找回密码");
        ChangePassWordFragment f = new ChangePassWordFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, f).commit();
    }
}
