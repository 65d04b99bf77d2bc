/*
 * Generated ButterKnife binder for the web page screen. It looks up the toolbar, back button,
 * title, share label and WebView by id and assigns them to the activity; unbind sets all five
 * fields to null.
 */
package xm.com.xiumi.module.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import xm.com.xiumi.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so every one of these views
    // has to exist in activity_web.
    view = finder.findRequiredView(source, R.id.user_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.user_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.return_btn, "field 'returnBtn'");
    target.returnBtn = finder.castView(view, R.id.return_btn, "field 'returnBtn'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    // The WebView is bound last, so a failure on an earlier view leaves it unset.
    view = finder.findRequiredView(source, R.id.ad_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.ad_webview, "field 'mWebView'");
  }

  /**
   * No listeners are attached by this binder; the activity sets them itself.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.returnBtn = null;
    target.title = null;
    target.share = null;
    target.mWebView = null;
  }
}
