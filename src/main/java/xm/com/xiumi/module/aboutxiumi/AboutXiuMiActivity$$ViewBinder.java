/*
 * Generated ButterKnife binder for the about screen: bind looks up each view by id in the source,
 * assigns the version label, back button and four menu rows to the activity's fields, and attaches
 * click listeners that call back into the activity. unbind clears those fields, so the activity
 * should not touch them afterwards.
 */
package xm.com.xiumi.module.aboutxiumi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;

public class AboutXiuMiActivity$$ViewBinder<T extends AboutXiuMiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
    // The same lookup both fills goBack and supplies the view that gets the listener, so one
    // missing view fails for both bindings.
    view = finder.findRequiredView(source, R.id.return_back, "field 'goBack' and method 'returnBack'");
    target.goBack = finder.castView(view, R.id.return_back, "field 'goBack'");
    // DebouncingOnClickListener drops clicks that follow too quickly after one already being
    // handled, so a double tap triggers returnBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam casts the clicked view to ImageView because returnBack takes an ImageView
        // rather than a plain View.
        target.returnBack(finder.<ImageView>castParam(p0, "doClick", 0, "returnBack", 0));
      }
    });
    // Each of the four menu rows gets its own listener, but all of them call the same menuClick,
    // which then branches on the view id.
    view = finder.findRequiredView(source, R.id.about_problem, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_appraise, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_userAgreement, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_feedBack, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    // The list keeps the order about_problem, about_appraise, about_userAgreement, about_feedBack,
    // and it is looked up a second time here, separately from the click wiring above.
    target.menuViews = ButterKnife.Finder.listOf(
        finder.<LinearLayout>findRequiredView(source, R.id.about_problem, "field 'menuViews'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.about_appraise, "field 'menuViews'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.about_userAgreement, "field 'menuViews'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.about_feedBack, "field 'menuViews'"));
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.version = null;
    target.goBack = null;
    target.menuViews = null;
  }
}
