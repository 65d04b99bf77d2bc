/*
 * Connects CreateSkillFragment's widgets and click handlers to the inflated layout. bind looks up
 * each required view by id, casts it to the field's type and stores it on the target. For three of
 * those views it also installs a debouncing click listener that forwards to a method on the
 * target. unbind clears the same eight fields; the click listeners stay attached to their views.
 */
package xm.com.xiumi.module.near;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;

public class CreateSkillFragment$$ViewBinder<T extends CreateSkillFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, so every id used here must exist
   * in the layout that the target inflated.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.skillName, "field 'skillName'");
    target.skillName = finder.castView(view, R.id.skillName, "field 'skillName'");
    view = finder.findRequiredView(source, R.id.tv_skillType, "field 'tvSkillType'");
    target.tvSkillType = finder.castView(view, R.id.tv_skillType, "field 'tvSkillType'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.edit_unit, "field 'editUnit' and method 'editUnit'");
    target.editUnit = finder.castView(view, R.id.edit_unit, "field 'editUnit'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap calls
    // editUnit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        // castParam casts the clicked view to TextView to match editUnit's parameter type; a view
        // of another type fails the cast.
        target.editUnit(finder.<TextView>castParam(p0, "doClick", 0, "editUnit", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.image_girde, "field 'imageGride'");
    target.imageGride = finder.castView(view, R.id.image_girde, "field 'imageGride'");
    view = finder.findRequiredView(source, R.id.image_count, "field 'imageCount'");
    target.imageCount = finder.castView(view, R.id.image_count, "field 'imageCount'");
    view = finder.findRequiredView(source, R.id.btnpublish, "field 'btnPublish' and method 'publish'");
    target.btnPublish = finder.castView(view, R.id.btnpublish, "field 'btnPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.publish(finder.<Button>castParam(p0, "doClick", 0, "publish", 0));
      }
    });
    // empty_view has no matching field, so it only gets a listener and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.empty_view, "method 'dismissPicPop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.dismissPicPop(p0);
      }
    });
  }

  /**
   * Only fields are nulled; the listeners keep their own reference to the target until the views
   * are discarded.
   */
  @Override public void unbind(T target) {
    target.skillName = null;
    target.tvSkillType = null;
    target.price = null;
    target.desc = null;
    target.editUnit = null;
    target.imageGride = null;
    target.imageCount = null;
    target.btnPublish = null;
  }
}
