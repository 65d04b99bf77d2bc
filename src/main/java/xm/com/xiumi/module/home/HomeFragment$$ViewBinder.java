/*
 * Binds the fourteen home-page views into the matching fields of a HomeFragment, and clears them
 * again. bind looks up each id in source through the ButterKnife Finder and casts the view to the
 * field's type. unbind sets the same fields to null, and the fragment must not use them again
 * until bind runs.
 */
package xm.com.xiumi.module.home;

import android.view.View;

import butterknife.ButterKnife;

import xm.com.xiumi.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required. findRequiredView throws when source has no view with that id, and
   * castView throws when the view has the wrong type. The quoted field text only names the field
   * in that error. A throw partway through leaves the earlier fields already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_index, "field 'mPullRefreshScrollView'");
    target.mPullRefreshScrollView = finder.castView(view, R.id.pull_to_refresh_index, "field 'mPullRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.adlayout, "field 'adlayout'");
    target.adlayout = finder.castView(view, R.id.adlayout, "field 'adlayout'");
    view = finder.findRequiredView(source, R.id.hot_gridview, "field 'hotGridView'");
    target.hotGridView = finder.castView(view, R.id.hot_gridview, "field 'hotGridView'");
    view = finder.findRequiredView(source, R.id.hot_imageview1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.hot_imageview1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.hot_imageview2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.hot_imageview2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.hot_imageview3, "field 'img3'");
    target.img3 = finder.castView(view, R.id.hot_imageview3, "field 'img3'");
    view = finder.findRequiredView(source, R.id.hot_imageview4, "field 'img4'");
    target.img4 = finder.castView(view, R.id.hot_imageview4, "field 'img4'");
    view = finder.findRequiredView(source, R.id.hot_choose, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.hot_choose, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.showme_showshow, "field 'showMe'");
    target.showMe = finder.castView(view, R.id.showme_showshow, "field 'showMe'");
    view = finder.findRequiredView(source, R.id.first_img, "field 'first'");
    target.first = finder.castView(view, R.id.first_img, "field 'first'");
    view = finder.findRequiredView(source, R.id.second_img, "field 'second'");
    target.second = finder.castView(view, R.id.second_img, "field 'second'");
    view = finder.findRequiredView(source, R.id.show_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.show_list, "field 'mListView'");
  }

  /**
   * Nulls exactly the fields that bind filled, so the views can be released while the fragment
   * object lives on. HomeFragment reaches this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mPullRefreshScrollView = null;
    target.viewPager = null;
    target.indicator = null;
    target.adlayout = null;
    target.hotGridView = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.mRadioGroup = null;
    target.showMe = null;
    target.first = null;
    target.second = null;
    target.mListView = null;
  }
}
