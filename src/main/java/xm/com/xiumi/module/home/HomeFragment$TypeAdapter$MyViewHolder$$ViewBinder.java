/*
 * Fills the category name text and the round category icon of one TypeAdapter cell from that
 * cell's view, throwing if either id is missing or has the wrong type, and nulls both fields on
 * unbind.
 */
package xm.com.xiumi.module.home;

import android.view.View;

import butterknife.ButterKnife;

import xm.com.xiumi.R;

public class HomeFragment$TypeAdapter$MyViewHolder$$ViewBinder<T extends HomeFragment.TypeAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
  }

  @Override public void unbind(T target) {
    target.tv_type = null;
    target.iv_img = null;
  }
}
