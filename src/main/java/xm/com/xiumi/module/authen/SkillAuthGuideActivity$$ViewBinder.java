/*
 * Binds the real-name guide screen's toolbar and auth button by id, routes button clicks to the
 * activity's next method, and nulls both fields on unbind while the click listener stays on the
 * view.
 */
package xm.com.xiumi.module.authen;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;

public class SkillAuthGuideActivity$$ViewBinder<T extends xm.com.xiumi.module.authen.SkillAuthGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.real_name_auth, "field 'next' and method 'next'");
    target.next = finder.castView(view, R.id.real_name_auth, "field 'next'");
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps reaches next once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.next = null;
  }
}
