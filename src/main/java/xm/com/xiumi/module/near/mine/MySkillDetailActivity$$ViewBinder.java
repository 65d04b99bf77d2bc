/*
 * Binds the favourite icon of the own-skill detail screen to favourite after the parent detail
 * binder has run. Set later, this listener replaces any the parent put on that icon, and because
 * favourite is overridden the tap reaches MySkillDetailActivity's toast. unbind only delegates,
 * since no field is bound here.
 */
package xm.com.xiumi.module.near.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;
import xm.com.xiumi.module.near.detail.SkillDetailActivity$$ViewBinder;

public class MySkillDetailActivity$$ViewBinder<T extends MySkillDetailActivity>
        extends SkillDetailActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.skill_detail_fav_icon, "method 'favourite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.favourite(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
    }
}
