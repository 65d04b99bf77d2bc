package xm.com.xiumi.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import xm.com.xiumi.R;
import xm.com.xiumi.base.pic.AbsPictureFragment;

/**
 * Host of one fragment, as SelectTypeActivity: base_layout, the toolbar as the support action bar
 * (so the fragment's menu items show in it), the title, and the fragment in layout_content. The
 * fragment's own startActivityForResult results and the result it sets on this activity reach their
 * places through FragmentActivity. Back closes a picture fragment's pop-up first when it is open.
 */
public class FragmentHostActivity extends BaseActivity {
    private final String screenTitle;
    private final Fragment fragment;

    protected FragmentHostActivity(String screenTitle, Fragment fragment) {
        this.screenTitle = screenTitle;
        this.fragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(screenTitle);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (fragment instanceof AbsPictureFragment && ((AbsPictureFragment) fragment).isShowing()) {
            ((AbsPictureFragment) fragment).popMiss();
            return;
        }
        super.onBackPressed();
    }
}
