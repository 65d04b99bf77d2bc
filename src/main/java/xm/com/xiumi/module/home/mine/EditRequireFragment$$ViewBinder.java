/*
 * Extends the parent form's view bindings by routing taps on the btnpublish view to
 * EditRequireFragment.modity. The parent's bindings run first, and then this binder adds its own
 * click listener.
 */
package xm.com.xiumi.module.home.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;
import xm.com.xiumi.module.require.PublishRequireFragment$$ViewBinder;

public class EditRequireFragment$$ViewBinder<T extends EditRequireFragment> extends PublishRequireFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source){
        // Runs before the lookup below, so the listener set here replaces any click listener the
        // parent bound to btnpublish.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.btnpublish, "method 'modity'");
        // ButterKnife's debouncing listener drops a second tap that arrives before the first one
        // is handled, so one tap sends one edit request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modity(p0);
            }
        });
    }
    @Override
    public void unbind(T target){
        super.unbind(target);
    }
}
