/*
 * Connects SkillItemDetailActivity's fields and click handlers to its layout. bind looks up each
 * id in source, casts the view to the field's type and stores it on target. For ids that have
 * handlers, it also attaches a DebouncingOnClickListener that forwards the click to the activity's
 * method. unbind clears the same fields, so the activity must bind before using any view. The
 * quoted strings only name the field or method in error messages.
 */
package xm.com.xiumi.module.userdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;

public class SkillItemDetailActivity$$ViewBinder<T extends SkillItemDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView treats every id as mandatory, so a layout missing one fails here instead of
   * leaving a null field. The single view variable is reused for each lookup in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.skill_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.skill_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.dynamic_detail_imgshow, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.dynamic_detail_imgshow, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.dynamic_detail_imgnumber, "field 'imgNumber'");
    target.imgNumber = finder.castView(view, R.id.dynamic_detail_imgnumber, "field 'imgNumber'");
    view = finder.findRequiredView(source, R.id.dynamic_detail_title, "field 'skillname'");
    target.skillname = finder.castView(view, R.id.dynamic_detail_title, "field 'skillname'");
    view = finder.findRequiredView(source, R.id.dynamic_detail_price, "field 'price'");
    target.price = finder.castView(view, R.id.dynamic_detail_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.dynamic_detail_share, "field 'share' and method 'share'");
    target.share = finder.castView(view, R.id.dynamic_detail_share, "field 'share'");
    // DebouncingOnClickListener filters rapid repeat taps. doClick casts the clicked view to
    // TextView to match share(TextView).
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.share(
            finder.<TextView>castParam(p0, "doClick", 0, "share", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.dynamic_detail_user_message, "field 'layout' and method 'userMessage'");
    target.layout = finder.castView(view, R.id.dynamic_detail_user_message, "field 'layout'");
    // The same layout view is stored in the field and used as the click source for userMessage,
    // which receives it cast to RelativeLayout.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.userMessage(
            finder.<RelativeLayout>castParam(p0, "doClick", 0, "userMessage", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.dynamic_detail_headimg, "field 'head'");
    target.head = finder.castView(view, R.id.dynamic_detail_headimg, "field 'head'");
    view = finder.findRequiredView(source, R.id.dynamic_detail_user, "field 'membername'");
    target.membername = finder.castView(view, R.id.dynamic_detail_user, "field 'membername'");
    view = finder.findRequiredView(source, R.id.dynamic_detail_age, "field 'age'");
    target.age = finder.castView(view, R.id.dynamic_detail_age, "field 'age'");
    view = finder.findRequiredView(source, R.id.dynamic_detail_contents, "field 'contents'");
    target.contents = finder.castView(view, R.id.dynamic_detail_contents, "field 'contents'");
    view = finder.findRequiredView(source, R.id.dynamic_detail_describe, "field 'describe'");
    target.describe = finder.castView(view, R.id.dynamic_detail_describe, "field 'describe'");
    view = finder.findRequiredView(source, R.id.dynamic_detail_number, "field 'number'");
    target.number = finder.castView(view, R.id.dynamic_detail_number, "field 'number'");
    view = finder.findRequiredView(source, R.id.dynamic_detail_date, "field 'date'");
    target.date = finder.castView(view, R.id.dynamic_detail_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.talk, "field 'talk' and method 'talk'");
    target.talk = finder.castView(view, R.id.talk, "field 'talk'");
    // Forwards clicks to talk with the view cast to TextView. talk then reads that view's screen
    // position and width.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.talk(
            finder.<TextView>castParam(p0, "doClick", 0, "talk", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.appointment, "field 'appointment' and method 'goToAppointment'");
    target.appointment = finder.castView(view, R.id.appointment, "field 'appointment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // goToAppointment takes no parameter, so the clicked view p0 is not passed on.
          target.goToAppointment();
        }
      });
    view = finder.findRequiredView(source, R.id.chat_with_people, "field 'buttom_chat'");
    target.buttom_chat = finder.castView(view, R.id.chat_with_people, "field 'buttom_chat'");
    // return_back has only a method binding and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.return_back, "method 'returnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.returnBack(
            finder.<ImageView>castParam(p0, "doClick", 0, "returnBack", 0)
          );
        }
      });
  }

  /**
   * Nulls every bound field but leaves the click listeners attached to their views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mViewPager = null;
    target.imgNumber = null;
    target.skillname = null;
    target.price = null;
    target.share = null;
    target.layout = null;
    target.head = null;
    target.membername = null;
    target.age = null;
    target.contents = null;
    target.describe = null;
    target.number = null;
    target.date = null;
    target.talk = null;
    target.appointment = null;
    target.buttom_chat = null;
  }
}
