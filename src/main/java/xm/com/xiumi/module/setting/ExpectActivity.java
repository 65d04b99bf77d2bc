/*
 * Shows a screen with a toolbar as its action bar, titled from the launching intent.
 */
package xm.com.xiumi.module.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;

public class ExpectActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expect_activity_layout);
        ButterKnife.bind(this);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The "title" extra is a string resource id, not text. If it is absent the app name
        // resource is used, so an intent with no extras shows the app name.
        setTitle(getResources().getString(getIntent().getIntExtra("title",R.string.app_name)));
    }
}
