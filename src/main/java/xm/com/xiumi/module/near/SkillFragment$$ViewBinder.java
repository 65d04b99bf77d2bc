/*
 * Connects a SkillFragment to its inflated layout: ButterKnife.bind finds this class from the
 * target's class name plus $$ViewBinder, bind fills three view fields and hooks the picker click
 * to showPickLayout, and unbind nulls those fields.
 */
package xm.com.xiumi.module.near;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.TabPageIndicator;

import xm.com.xiumi.R;

public class SkillFragment$$ViewBinder<T extends xm.com.xiumi.module.near.SkillFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails at bind time with an error quoting the field text if the id is absent from
    // the layout or, in castView, holds a view of the wrong type.
    view = finder.findRequiredView(source, R.id.viewpager_indicator, "field 'viewpagerIndicator'");
    target.viewpagerIndicator = finder.castView(view, R.id.viewpager_indicator, "field 'viewpagerIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.imageView_expand, "field 'imageViewExpand'");
    target.imageViewExpand = finder.castView(view, R.id.imageView_expand, "field 'imageViewExpand'");
    view = finder.findRequiredView(source, R.id.picker, "method 'showPickLayout'");
    // The debounced listener drops a second tap that lands before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showPickLayout(
          finder.<LinearLayout>castParam(p0, "doClick", 0, "showPickLayout", 0)
        );
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewpagerIndicator = null;
    target.viewpager = null;
    target.imageViewExpand = null;
  }
}
