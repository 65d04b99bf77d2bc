/*
 * Binds a SkillFragmentNew's views by the same ids SkillFragment uses: bind sets
 * viewpagerIndicator, viewpager and imageViewExpand, then routes picker clicks to showPickLayout,
 * and unbind clears the three fields.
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

public class SkillFragmentNew$$ViewBinder<T extends xm.com.xiumi.module.near.SkillFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_indicator, "field 'viewpagerIndicator'");
    target.viewpagerIndicator = finder.castView(view, R.id.viewpager_indicator, "field 'viewpagerIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.imageView_expand, "field 'imageViewExpand'");
    target.imageViewExpand = finder.castView(view, R.id.imageView_expand, "field 'imageViewExpand'");
    // The picker id is required as well; castParam fails if that view is not a LinearLayout, the
    // parameter type of showPickLayout.
    view = finder.findRequiredView(source, R.id.picker, "method 'showPickLayout'");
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

  /**
   * Only the fields are reset; the picker keeps its click listener, which still holds the target.
   */
  @Override public void unbind(T target) {
    target.viewpagerIndicator = null;
    target.viewpager = null;
    target.imageViewExpand = null;
  }
}
