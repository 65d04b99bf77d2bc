/*
 * Wires the guide screen's four views into a GuideActivity: bind looks up each one by resource id
 * in the given source, casts it to the field's type and stores it, and unbind clears the same four
 * fields so the activity no longer holds the views.
 */
package xm.com.xiumi.module.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import xm.com.xiumi.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A view missing from the layout fails here with the quoted field name, so these ids must all
    // exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.guide_viewpager, "field 'guideViewPager'");
    target.guideViewPager = finder.castView(view, R.id.guide_viewpager, "field 'guideViewPager'");
    view = finder.findRequiredView(source, R.id.guide_logo, "field 'guideLogo'");
    target.guideLogo = finder.castView(view, R.id.guide_logo, "field 'guideLogo'");
    view = finder.findRequiredView(source, R.id.adlayout, "field 'adlayout'");
    target.adlayout = finder.castView(view, R.id.adlayout, "field 'adlayout'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.guideViewPager = null;
    target.guideLogo = null;
    target.adlayout = null;
    target.indicator = null;
  }
}
