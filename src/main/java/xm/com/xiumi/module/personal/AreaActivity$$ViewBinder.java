/*
 * Fills AreaActivity's four bound view fields from the inflated layout and clears them again. bind
 * looks up each view by resource id with findRequiredView, which is given the field name for its
 * error message, then casts it to the field's type. unbind sets the same fields back to null, so
 * the activity must not touch those views after it runs.
 */
package xm.com.xiumi.module.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import xm.com.xiumi.R;

public class AreaActivity$$ViewBinder<T extends AreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.area_layout, "field 'areaLayout'");
    target.areaLayout = finder.castView(view, R.id.area_layout, "field 'areaLayout'");
    view = finder.findRequiredView(source, R.id.area_name, "field 'areaName'");
    target.areaName = finder.castView(view, R.id.area_name, "field 'areaName'");
    view = finder.findRequiredView(source, R.id.area_list, "field 'areaListView'");
    target.areaListView = finder.castView(view, R.id.area_list, "field 'areaListView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.areaLayout = null;
    target.areaName = null;
    target.areaListView = null;
  }
}
