/*
 * Binds seven views of SearchSkillActivity by resource id into its fields and connects clicks on
 * the clear-history view to setClear. Each lookup uses findRequiredView, so binding fails with an
 * error that names the field if the layout lacks that id. unbind nulls the same seven fields.
 */
package xm.com.xiumi.module.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;
import xm.com.xiumi.widget.ListViewForScrollView;
import xm.com.xiumi.widget.flowlayout.TagFlowLayout;

public class SearchSkillActivity$$ViewBinder<T extends SearchSkillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.search_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tab_search_search, "field 'search'");
    target.search = finder.castView(view, R.id.tab_search_search, "field 'search'");
    view = finder.findRequiredView(source, R.id.tab_search_, "field 'img'");
    target.img = finder.castView(view, R.id.tab_search_, "field 'img'");
    view = finder.findRequiredView(source, R.id.tab_search_cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.tab_search_cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.search_keyword, "field 'layout'");
    target.layout = finder.castView(view, R.id.search_keyword, "field 'layout'");
    view = finder.findRequiredView(source, R.id.search_history, "field 'listView'");
    target.listView = finder.castView(view, R.id.search_history, "field 'listView'");
    // The description names both the field and the method, so a missing view produces an error
    // that mentions both.
    view = finder.findRequiredView(source, R.id.clear_history, "field 'clear' and method 'setClear'");
    target.clear = finder.castView(view, R.id.clear_history, "field 'clear'");
    // A debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is cast to TextView to match setClear's parameter type.
        target.setClear(finder.<TextView>castParam(p0, "doClick", 0, "setClear", 0));
      }
    });
  }

  /**
   * After unbinding, the activity no longer holds these views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.search = null;
    target.img = null;
    target.cancel = null;
    target.layout = null;
    target.listView = null;
    target.clear = null;
  }
}
