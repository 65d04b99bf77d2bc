/*
 * Connects MyOrderDetailActivity to its layout. bind looks up each required view by ID in the
 * source, casts it into the matching activity field, and attaches two click listeners that forward
 * to toUserDetail and talk. unbind clears the fields again. Each quoted description names the
 * field or method in the error raised when a required view is missing, so bind fails immediately
 * instead of leaving a null field behind.
 */
package xm.com.xiumi.module.order.detail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;

public class MyOrderDetailActivity$$ViewBinder<T extends xm.com.xiumi.module.order.detail.MyOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.order_name, "field 'orderName'");
    target.orderName = finder.castView(view, R.id.order_name, "field 'orderName'");
    // The orderPrice field is bound to the ID order_pricesss, which must match the layout's ID
    // exactly.
    view = finder.findRequiredView(source, R.id.order_pricesss, "field 'orderPrice'");
    target.orderPrice = finder.castView(view, R.id.order_pricesss, "field 'orderPrice'");
    view = finder.findRequiredView(source, R.id.order_createTime, "field 'orderCreateTime'");
    target.orderCreateTime = finder.castView(view, R.id.order_createTime, "field 'orderCreateTime'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
    target.orderTime = finder.castView(view, R.id.order_time, "field 'orderTime'");
    view = finder.findRequiredView(source, R.id.order_address, "field 'orderAddress'");
    target.orderAddress = finder.castView(view, R.id.order_address, "field 'orderAddress'");
    view = finder.findRequiredView(source, R.id.order_content, "field 'orderContent'");
    target.orderContent = finder.castView(view, R.id.order_content, "field 'orderContent'");
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = finder.castView(view, R.id.pic, "field 'pic'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.sex_age, "field 'sexAge'");
    target.sexAge = finder.castView(view, R.id.sex_age, "field 'sexAge'");
    view = finder.findRequiredView(source, R.id.order_skillName, "field 'orderSkillName'");
    target.orderSkillName = finder.castView(view, R.id.order_skillName, "field 'orderSkillName'");
    view = finder.findRequiredView(source, R.id.user_layout, "method 'toUserDetail'");
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // released, so a fast double tap calls toUserDetail only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toUserDetail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.req_detail_chat, "method 'talk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // castParam converts the clicked view to TextView for talk's parameter, so req_detail_chat
        // must be a TextView or the cast fails when it is clicked.
        target.talk(finder.<TextView>castParam(p0, "doClick", 0, "talk", 0));
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared here. The two click listeners attached in bind stay on
    // their views.
    target.toolbar = null;
    target.orderName = null;
    target.orderPrice = null;
    target.orderCreateTime = null;
    target.orderTime = null;
    target.orderAddress = null;
    target.orderContent = null;
    target.pic = null;
    target.name = null;
    target.sexAge = null;
    target.orderSkillName = null;
  }
}
