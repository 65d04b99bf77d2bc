/*
 * Wires SettingActivity's four view fields and two click handlers to views in the given source,
 * and clears the fields on unbind. Every lookup requires its view to exist, so a layout missing
 * any of these ids fails at bind time rather than on first use.
 */
package xm.com.xiumi.module.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import me.xiaopan.switchbutton.SwitchButton;

import xm.com.xiumi.R;

public class SettingActivity$$ViewBinder<T extends xm.com.xiumi.module.setting.SettingActivity>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.setting_version, "field 'version'");
    target.version = finder.castView(view, R.id.setting_version, "field 'version'");
    view = finder.findRequiredView(source, R.id.setting_cache, "field 'cache'");
    target.cache = finder.castView(view, R.id.setting_cache, "field 'cache'");
    view = finder.findRequiredView(source, R.id.setting_hide, "field 'hide'");
    target.hide = finder.castView(view, R.id.setting_hide, "field 'hide'");
    view = finder.findRequiredView(source, R.id.layout_cache, "method 'clearCache'");
    // Clicks on layout_cache are forwarded to clearCache with the clicked view cast to
    // LinearLayout, so that view must be a LinearLayout or the cast fails when clicked.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clearCache(
            finder.<LinearLayout>castParam(p0, "doClick", 0, "clearCache", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.login_out, "method 'loginOut'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.loginOut(p0);
        }
      });
  }

  /**
   * Only the fields are nulled. The click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.version = null;
    target.cache = null;
    target.hide = null;
  }
}
