/*
 * Binds ShowMeActivity's pull-to-refresh list and toolbar by resource id, failing with an error
 * that names the field if either view is missing. unbind nulls both fields.
 */
package xm.com.xiumi.module.home;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import xm.com.xiumi.R;

public class ShowMeActivity$$ViewBinder<T extends ShowMeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_me_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.show_me_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.toolbar = null;
  }
}
