/*
 * Wires the fragment to its layout. It finds the count label, photo grid and empty_view in the
 * source, casts the first two and stores them in the fragment's fields, and routes empty_view
 * clicks to dismissPicPop.
 */
package xm.com.xiumi.module.personal;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;

public class PersonalPhotosFragment$$ViewBinder<T extends PersonalPhotosFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_count, "field 'imageCount'");
    target.imageCount = finder.castView(view, R.id.image_count, "field 'imageCount'");
    view = finder.findRequiredView(source, R.id.image_girde, "field 'imageGride'");
    target.imageGride = finder.castView(view, R.id.image_girde, "field 'imageGride'");
    view = finder.findRequiredView(source, R.id.empty_view, "method 'dismissPicPop'");
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dismissPicPop(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listener stays on empty_view.
   */
  @Override public void unbind(T target) {
    target.imageCount = null;
    target.imageGride = null;
  }
}
