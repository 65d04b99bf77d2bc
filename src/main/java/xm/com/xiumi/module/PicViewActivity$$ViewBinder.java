/*
 * Binds the picture viewer's pager and page-count label by id and clears both fields on unbind, so
 * the activity stops holding the views.
 */
package xm.com.xiumi.module;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import xm.com.xiumi.R;

public class PicViewActivity$$ViewBinder<T extends xm.com.xiumi.module.PicViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is not found under the source
    // view.
    view = finder.findRequiredView(source, R.id.picview_viewpager, "field 'picViewPager'");
    target.picViewPager = finder.castView(view, R.id.picview_viewpager, "field 'picViewPager'");
    view = finder.findRequiredView(source, R.id.pic_length, "field 'picNum'");
    target.picNum = finder.castView(view, R.id.pic_length, "field 'picNum'");
  }

  @Override public void unbind(T target) {
    target.picViewPager = null;
    target.picNum = null;
  }
}
