/*
 * ButterKnife binder for AbsGridFragment. bind finds the required swiperefreshgridview view in the
 * source and casts it into mSwiperefreshGridview, and unbind sets that field back to null.
 */
package xm.com.xiumi.base;

import android.view.View;

import butterknife.ButterKnife;

import xm.com.xiumi.R;

public class AbsGridFragment$$ViewBinder<T extends AbsGridFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swiperefreshgridview, "field 'mSwiperefreshGridview'");
    target.mSwiperefreshGridview = finder.castView(view, R.id.swiperefreshgridview, "field 'mSwiperefreshGridview'");
  }

  @Override
  public void unbind(final T target) {
    target.mSwiperefreshGridview = null;
  }
}
