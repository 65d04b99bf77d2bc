/*
 * Wires the detail screen's views and click handlers into a MySkillDetailActivity once its layout
 * is inflated. bind finds each required view in source by ID, casts it to the field's type and
 * stores it, then attaches debounced listeners that forward clicks to the activity's toUserDetail
 * and talk. unbind clears the eleven view fields; the two clickable layouts are never stored as
 * fields, so there is nothing of theirs to clear.
 */
package xm.com.xiumi.module.order.detail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;

public class MySkillDetailActivity$$ViewBinder<T extends MySkillDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting the field text when the ID is absent from
        // source, so every ID here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.order_name, "field 'orderName'");
        target.orderName = finder.castView(view, R.id.order_name, "field 'orderName'");
        // orderPrice is filled from the ID order_pricesss, not from an ID matching the field name,
        // so renaming either side needs the other kept in step.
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
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap opens the user detail screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.toUserDetail(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.req_detail_chat, "method 'talk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                // castParam casts the clicked view to TextView to match talk's parameter; if
                // req_detail_chat is not a TextView, the cast fails at click time.
                target.talk(finder.<TextView>castParam(p0, "doClick", 0, "talk", 0));
            }
        });
    }

    /**
     * Nulls each bound field so the activity no longer holds the views; listeners set in bind stay
     * on their views.
     */
    @Override public void unbind(T target) {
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
