/*
 * Binds the toolbar, tab indicator and pager fields of MyOrdersActivity to the views in source
 * with matching ids, and clears them again on unbind. findRequiredView fails when an id is
 * missing, so the layout must hold all three views.
 */
package xm.com.xiumi.module.order;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.viewpagerindicator.TabPageIndicator;

import xm.com.xiumi.R;

public class MyOrdersActivity$$ViewBinder<T extends MyOrdersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.viewpager_indicator, "field 'viewpagerIndicator'");
    target.viewpagerIndicator = finder.castView(view, R.id.viewpager_indicator, "field 'viewpagerIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released; MyOrdersActivity reaches this through
    // ButterKnife.unbind in onDestroy.
    target.toolbar = null;
    target.viewpagerIndicator = null;
    target.viewpager = null;
  }
}
