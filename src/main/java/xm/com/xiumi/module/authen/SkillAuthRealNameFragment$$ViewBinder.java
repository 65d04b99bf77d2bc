/*
 * Binds the real-name form's name field, ID-number field and ID-photo image, and wires three
 * clicks through debouncing listeners: the image to showPop, the next button to next, and the
 * empty area to dismissPicPop. The next and empty views are looked up only to attach listeners, so
 * unbind clears just the three fields.
 */
package xm.com.xiumi.module.authen;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;

public class SkillAuthRealNameFragment$$ViewBinder<T extends xm.com.xiumi.module.authen.SkillAuthRealNameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.realName, "field 'realName'");
    target.realName = finder.castView(view, R.id.realName, "field 'realName'");
    view = finder.findRequiredView(source, R.id.idNum, "field 'idNum'");
    target.idNum = finder.castView(view, R.id.idNum, "field 'idNum'");
    view = finder.findRequiredView(source, R.id.image_item, "field 'imageItem' and method 'showPop'");
    target.imageItem = finder.castView(view, R.id.image_item, "field 'imageItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPop(p0);
      }
    });
    // Looked up as required even without a field, so a layout lacking this id fails at bind time
    // rather than silently losing the submit handler.
    view = finder.findRequiredView(source, R.id.next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.empty_view, "method 'dismissPicPop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dismissPicPop(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.realName = null;
    target.idNum = null;
    target.imageItem = null;
  }
}
