/*
 * Finds the toolbar, phone and info views of a ReportActivity by id, casts them into its fields,
 * and sends clicks on the report button to its report method; unbind clears the three fields but
 * leaves the click listener on the button.
 */
package xm.com.xiumi.module.userdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;

@SuppressWarnings("ALL")
public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.report_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.report_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.report_info, "field 'info'");
    target.info = finder.castView(view, R.id.report_info, "field 'info'");
    view = finder.findRequiredView(source, R.id.btn_report, "method 'report'");
    // The debouncing listener ignores repeat clicks until it re-enables itself on the main thread,
    // so a quick double tap calls report only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.report(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.phone = null;
    target.info = null;
  }
}
