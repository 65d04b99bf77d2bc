/*
 * Links PublishRequireFragment to its inflated layout through ButterKnife. bind looks up each
 * required view by id in source, casts it and stores it in the matching fragment field. It
 * attaches debouncing click listeners that forward to editUnit, publishRequire and dismissPicPop.
 * The description strings name the field or method a lookup serves. unbind nulls the stored fields
 * so the fragment holds no views after its layout is gone.
 */
package xm.com.xiumi.module.require;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;

public class PublishRequireFragment$$ViewBinder<T extends PublishRequireFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_unit, "field 'editUnit' and method 'editUnit'");
    target.editUnit = finder.castView(view, R.id.edit_unit, "field 'editUnit'");
    // The listener captures target, so clicks call the fragment methods for as long as the view
    // lives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is cast to TextView to fit editUnit's parameter type; the clicked view
        // is the same edit_unit view.
        target.editUnit(finder.<TextView>castParam(p0, "doClick", 0, "editUnit", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.image_girde, "field 'imageGride'");
    target.imageGride = finder.castView(view, R.id.image_girde, "field 'imageGride'");
    view = finder.findRequiredView(source, R.id.image_count, "field 'imageCount'");
    target.imageCount = finder.castView(view, R.id.image_count, "field 'imageCount'");
    view = finder.findRequiredView(source, R.id.tv_requireType, "field 'tvRequireType'");
    target.tvRequireType = finder.castView(view, R.id.tv_requireType, "field 'tvRequireType'");
    view = finder.findRequiredView(source, R.id.requireName, "field 'requireName'");
    target.requireName = finder.castView(view, R.id.requireName, "field 'requireName'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.btnpublish, "field 'btnPublish' and method 'publishRequire'");
    target.btnPublish = finder.castView(view, R.id.btnpublish, "field 'btnPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.publishRequire(p0);
      }
    });
    // empty_view only gets a click handler and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.empty_view, "method 'dismissPicPop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dismissPicPop(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; listeners already set on the views stay attached to them.
   */
  @Override public void unbind(T target) {
    target.editUnit = null;
    target.imageGride = null;
    target.imageCount = null;
    target.tvRequireType = null;
    target.requireName = null;
    target.price = null;
    target.desc = null;
    target.btnPublish = null;
  }
}
