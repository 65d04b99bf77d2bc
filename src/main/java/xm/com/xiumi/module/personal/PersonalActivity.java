package xm.com.xiumi.module.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;

/**
 * 个人资料. Also the host of the other Mine-page screens (the Change* editors, my follows, my
 * blocks): a subclass passes its title and fragment. The toolbar is the support action bar, so the
 * fragments' "保存" items show in it; the fragments' own startActivityForResult results reach them
 * through FragmentActivity.
 */
public class PersonalActivity extends BaseActivity {
    private final String screenTitle;
    private final Fragment fragment;

    public PersonalActivity() {
        this("个人资料", new PersonalFragment());
    }

    protected PersonalActivity(String screenTitle, Fragment fragment) {
        this.screenTitle = screenTitle;
        this.fragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(screenTitle);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
    }
}
