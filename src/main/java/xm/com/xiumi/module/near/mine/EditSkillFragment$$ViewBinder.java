/*
 * Connects the edit screen's publish button to EditSkillFragment.modity on top of every binding
 * the parent form binder sets up.
 */
package xm.com.xiumi.module.near.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;
import xm.com.xiumi.module.near.CreateSkillFragment$$ViewBinder;

public class EditSkillFragment$$ViewBinder<T extends EditSkillFragment>
        extends CreateSkillFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // Set after super.bind, so this listener replaces any click listener the parent binder put
        // on the same button.
        view = finder.findRequiredView(source, R.id.btnpublish, "method 'modity'");
        // DebouncingOnClickListener drops rapid repeat taps, so one burst posts a single save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modity(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
    }
}
