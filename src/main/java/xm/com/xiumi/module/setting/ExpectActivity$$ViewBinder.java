/*
 * Binds ExpectActivity's toolbar field to the view with id toolbar on bind, and clears the field
 * on unbind. The lookup fails if that view is missing from the layout.
 */
package xm.com.xiumi.module.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import xm.com.xiumi.R;

public class ExpectActivity$$ViewBinder<T extends xm.com.xiumi.module.setting.ExpectActivity>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
