/*
 * Hosts step one of choosing a skill category. It installs the toolbar as the action bar with an
 * up arrow and sets the step title. It then places a SelectTypeFragmentNew in layout_content; that
 * fragment reads the "skill" extra from this activity's intent to pick its next screen.
 */
package xm.com.xiumi.module.near;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseActivity;

/**
 * Desc：选择技能类型
 */
public class SelectTypeActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        // Must run after setContentView, so that the toolbar can be found in the inflated layout.
        ButterKnife.bind(this);
        if(toolbar != null){
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("步骤一:选择分类");
        // 主界面需要用到的Fragment
        SelectTypeFragmentNew f = new SelectTypeFragmentNew();
        // replace swaps out whatever fragment layout_content already holds for the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, f).commit();
    }
}
