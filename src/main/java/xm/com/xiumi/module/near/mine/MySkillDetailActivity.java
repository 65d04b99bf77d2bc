/*
 * Reuses the skill detail screen for the user's own skill, hiding the book button and turning a
 * favourite tap into a toast that refuses it.
 */
package xm.com.xiumi.module.near.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import xm.com.xiumi.R;
import xm.com.xiumi.module.near.detail.SkillDetailActivity;
import xm.com.xiumi.util.ToastUtil;

public class MySkillDetailActivity extends SkillDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so btnbook is already bound when it is hidden.
        btnbook.setVisibility(View.GONE);
    }

    @OnClick(R.id.skill_detail_fav_icon)
    @Override
    public void favourite(View view) {
        ToastUtil.toast("不能收藏自己的技能呦~");
    }
}
