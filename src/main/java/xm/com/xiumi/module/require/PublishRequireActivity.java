package xm.com.xiumi.module.require;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;

/**
 * Desc：发布需求. Hosts PublishRequireFragment, which reads this activity's extras classid,
 * smallclassid, classname and smallclassname; the camera, album and crop results it asks for come
 * back to it through the fragment manager.
 */
public class PublishRequireActivity extends BaseActivity {
    private PublishRequireFragment fragment;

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

        setTitle("发布需求");
        fragment = new PublishRequireFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
    }

    /**
     * Back closes the picture pop-up first when it is open.
     */
    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.isShowing()) {
            fragment.popMiss();
            return;
        }
        super.onBackPressed();
    }
}
