/*
 * Finds the big-type list and the small-type container in the fragment's view and assigns them to
 * SelectTypeFragment's fields. unbind nulls both fields; it is reached through the
 * ButterKnife.unbind call in SelectTypeFragment.onDestroyView.
 */
package xm.com.xiumi.module.near;

import android.view.View;

import butterknife.ButterKnife;

import xm.com.xiumi.R;

public class SelectTypeFragment$$ViewBinder<T extends SelectTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bigTypeListview, "field 'bigTypeListview'");
    target.bigTypeListview = finder.castView(view, R.id.bigTypeListview, "field 'bigTypeListview'");
    view = finder.findRequiredView(source, R.id.smallTypelayout, "field 'smallTypelayout'");
    target.smallTypelayout = finder.castView(view, R.id.smallTypelayout, "field 'smallTypelayout'");
  }

  @Override
  public void unbind(T target) {
    target.bigTypeListview = null;
    target.smallTypelayout = null;
  }
}
