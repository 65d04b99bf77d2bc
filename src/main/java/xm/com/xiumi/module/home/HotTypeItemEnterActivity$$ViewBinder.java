/*
 * Binds the six views that HotTypeItemEnterActivity uses: bind looks up each view by its id in the
 * source, fails with the quoted field description if one is missing, and casts it to the field's
 * type; unbind sets the same six fields to null so the activity no longer holds the views.
 */
package xm.com.xiumi.module.home;

import android.view.View;

import butterknife.ButterKnife;

import xm.com.xiumi.R;

public class HotTypeItemEnterActivity$$ViewBinder<T extends xm.com.xiumi.module.home.HotTypeItemEnterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The radio group with id select_linearlayout goes into the field named search, so the id and
    // field names differ here.
    view = finder.findRequiredView(source, R.id.select_linearlayout, "field 'search'");
    target.search = finder.castView(view, R.id.select_linearlayout, "field 'search'");
    view = finder.findRequiredView(source, R.id.sex_picker, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex_picker, "field 'sex'");
    view = finder.findRequiredView(source, R.id.distance_picker, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance_picker, "field 'distance'");
    view = finder.findRequiredView(source, R.id.age_picker, "field 'age'");
    target.age = finder.castView(view, R.id.age_picker, "field 'age'");
    view = finder.findRequiredView(source, R.id.price_picker, "field 'price'");
    target.price = finder.castView(view, R.id.price_picker, "field 'price'");
  }

  @Override public void unbind(T target) {
    // Clears fields in the same order bind fills them; the target can be bound again afterwards.
    target.toolbar = null;
    target.search = null;
    target.sex = null;
    target.distance = null;
    target.age = null;
    target.price = null;
  }
}
