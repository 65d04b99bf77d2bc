/*
 * Binds UserDetailActivity's views for ButterKnife. bind looks up each id in source, stores the
 * view in the matching package-visible field, and attaches a DebouncingOnClickListener that
 * forwards taps to the activity's @OnClick methods. findRequiredView fails when an id is absent
 * from the inflated layout, so every id used here must exist there. unbind sets the fields back to
 * null.
 */
package xm.com.xiumi.module.userdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;

/**
 * Generic over the activity type, so subclasses of UserDetailActivity can reuse the same bindings.
 */
public class UserDetailActivity$$ViewBinder<T extends xm.com.xiumi.module.userdetail.UserDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message when the view is missing.
    view = finder.findRequiredView(source, R.id.user_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.user_toolbar, "field 'toolbar'");
    // This id feeds both a field and a click method, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.user_return_back, "field 'returnback' and method 'returnBack'");
    target.returnback = finder.castView(view, R.id.user_return_back, "field 'returnback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // returnBack takes an ImageView, so castParam converts the clicked View before the call
          // and fails with a message if the type differs.
          target.returnBack(
            finder.<android.widget.ImageView>castParam(p0, "doClick", 0, "returnBack", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.headpic, "field 'headpic' and method 'showHead'");
    target.headpic = finder.castView(view, R.id.headpic, "field 'headpic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // showHead also declares an ImageView parameter, so the same cast applies.
          target.showHead(
            finder.<android.widget.ImageView>castParam(p0, "doClick", 0, "showHead", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_membername, "field 'tvMembername'");
    target.tvMembername = finder.castView(view, R.id.tv_membername, "field 'tvMembername'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.req_detail_location, "field 'reqDetailLocation'");
    target.reqDetailLocation = finder.castView(view, R.id.req_detail_location, "field 'reqDetailLocation'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.toplayout, "field 'toplayout'");
    target.toplayout = finder.castView(view, R.id.toplayout, "field 'toplayout'");
    view = finder.findRequiredView(source, R.id.skill_listview, "field 'skillListview'");
    target.skillListview = finder.castView(view, R.id.skill_listview, "field 'skillListview'");
    view = finder.findRequiredView(source, R.id.require_listview, "field 'requireListview'");
    target.requireListview = finder.castView(view, R.id.require_listview, "field 'requireListview'");
    view = finder.findRequiredView(source, R.id.skill_detail_fav_layout, "field 'favLayout' and method 'favourite'");
    target.favLayout = finder.castView(view, R.id.skill_detail_fav_layout, "field 'favLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // favourite takes a plain View, so the clicked view is passed through without a cast.
          target.favourite(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.skill_detail_fav_icon, "field 'ivFav'");
    target.ivFav = finder.castView(view, R.id.skill_detail_fav_icon, "field 'ivFav'");
    view = finder.findRequiredView(source, R.id.skill_detail_fav_count, "field 'tvFavCount'");
    target.tvFavCount = finder.castView(view, R.id.skill_detail_fav_count, "field 'tvFavCount'");
    view = finder.findRequiredView(source, R.id.skill_emptyview, "field 'skill_emptyview'");
    // Declared as View, so no cast is needed.
    target.skill_emptyview = view;
    view = finder.findRequiredView(source, R.id.require_emptyview, "field 'require_emptyview'");
    target.require_emptyview = view;
    // popMenu is the overlay that menuWindowVisvible checks for visibility.
    view = finder.findRequiredView(source, R.id.menu_win, "field 'popMenu'");
    target.popMenu = finder.castView(view, R.id.menu_win, "field 'popMenu'");
    view = finder.findRequiredView(source, R.id.menu_layout, "field 'menuLayout'");
    target.menuLayout = finder.castView(view, R.id.menu_layout, "field 'menuLayout'");
    view = finder.findRequiredView(source, R.id.btn_friend, "field 'btnFriend' and method 'friend'");
    target.btnFriend = finder.castView(view, R.id.btn_friend, "field 'btnFriend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.friend(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_defriend, "field 'btnDefriend' and method 'defriend'");
    target.btnDefriend = finder.castView(view, R.id.btn_defriend, "field 'btnDefriend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.defriend(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.req_detail_chat, "field 'talk' and method 'talk'");
    target.talk = finder.castView(view, R.id.req_detail_chat, "field 'talk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // talk reads the button's width and screen location, so it receives the view cast to
          // TextView.
          target.talk(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "talk", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_skill_memberskillsmallclassnames, "field 'skillsmallclassnames'");
    target.skillsmallclassnames = finder.castView(view, R.id.tv_skill_memberskillsmallclassnames, "field 'skillsmallclassnames'");
    view = finder.findRequiredView(source, R.id.tv_jobname, "field 'jobname'");
    target.jobname = finder.castView(view, R.id.tv_jobname, "field 'jobname'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'sign'");
    target.sign = finder.castView(view, R.id.tv_sign, "field 'sign'");
    view = finder.findRequiredView(source, R.id.tv_sendskill, "field 'sendskill'");
    target.sendskill = finder.castView(view, R.id.tv_sendskill, "field 'sendskill'");
    view = finder.findRequiredView(source, R.id.tv_needskill, "field 'needskill'");
    target.needskill = finder.castView(view, R.id.tv_needskill, "field 'needskill'");
    // This id has a click method but no field, so only the listener is attached.
    view = finder.findRequiredView(source, R.id.skill_detail_share, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.share(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btn_report, "method 'report'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.report(
            p0
          );
        }
      });
    // The cancel button closes the menu directly through popMiss.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'popDismiss'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.popDismiss(
            p0
          );
        }
      });
    // Tapping the backdrop toggles the menu through emptyDismiss.
    view = finder.findRequiredView(source, R.id.empty_view, "method 'emptyDismiss'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.emptyDismiss(
            p0
          );
        }
      });
  }

  /**
   * Clears the fields only; the listeners attached in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.returnback = null;
    target.headpic = null;
    target.tvMembername = null;
    target.tvAge = null;
    target.reqDetailLocation = null;
    target.tvDistance = null;
    target.toplayout = null;
    target.skillListview = null;
    target.requireListview = null;
    target.favLayout = null;
    target.ivFav = null;
    target.tvFavCount = null;
    target.skill_emptyview = null;
    target.require_emptyview = null;
    target.popMenu = null;
    target.menuLayout = null;
    target.btnFriend = null;
    target.btnDefriend = null;
    target.talk = null;
    target.skillsmallclassnames = null;
    target.jobname = null;
    target.sign = null;
    target.sendskill = null;
    target.needskill = null;
  }
}
