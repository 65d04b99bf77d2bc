/*
 * Binds the pull-to-refresh list of ListShowAllFragment to the show_list view; unbind clears it.
 */
package xm.com.xiumi.module.near;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import xm.com.xiumi.R;

public class ListShowAllFragment$$ViewBinder<T extends ListShowAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.show_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
