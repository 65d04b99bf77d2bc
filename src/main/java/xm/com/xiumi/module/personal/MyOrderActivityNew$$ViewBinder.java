/*
 * Connects MyOrderActivityNew's toolbar field to the view with id R.id.toolbar on bind, failing
 * through findRequiredView if that view is absent, and sets the field back to null on unbind.
 */
package xm.com.xiumi.module.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import xm.com.xiumi.R;

public class MyOrderActivityNew$$ViewBinder<T extends xm.com.xiumi.module.personal.MyOrderActivityNew>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
