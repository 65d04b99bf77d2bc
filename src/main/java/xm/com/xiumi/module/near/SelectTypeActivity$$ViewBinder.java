/*
 * Looks up the required toolbar view in SelectTypeActivity's layout and assigns it to the toolbar
 * field; unbind sets that field back to null.
 */
package xm.com.xiumi.module.near;

import android.view.View;

import butterknife.ButterKnife;

import xm.com.xiumi.R;

public class SelectTypeActivity$$ViewBinder<T extends SelectTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
