/*
 * Connects a SkillDetailActivity to the views of its layout. bind looks up each view by resource
 * id and casts it into the matching activity field. For the book, share, favourite and chat views
 * it also installs click listeners that call back into the activity. unbind then clears those same
 * fields, so the fields hold views only between the two calls. The quoted field names appear only
 * in the error raised for a missing or mistyped view.
 */
package xm.com.xiumi.module.near.detail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;

public class SkillDetailActivity$$ViewBinder<T extends xm.com.xiumi.module.near.detail.SkillDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null, so a layout missing any of these thirteen
   * ids fails here rather than later on a null field. The local view is reused, so each listener
   * is attached right after its field is assigned and before view moves on to the next lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btnbook, "field 'btnbook' and method 'book'");
    target.btnbook = finder.castView(view, R.id.btnbook, "field 'btnbook'");
    // The debouncing listener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a quick double tap calls book only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // book declares a Button parameter, so the clicked view is cast to Button here; share and
        // favourite take a plain View and need no cast.
        target.book(finder.<Button>castParam(p0, "doClick", 0, "book", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.skillname, "field 'skillname'");
    target.skillname = finder.castView(view, R.id.skillname, "field 'skillname'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.skill_detail_share, "field 'share' and method 'share'");
    target.share = finder.castView(view, R.id.skill_detail_share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.headpic, "field 'headpic'");
    target.headpic = finder.castView(view, R.id.headpic, "field 'headpic'");
    view = finder.findRequiredView(source, R.id.tv_membername, "field 'tvMembername'");
    target.tvMembername = finder.castView(view, R.id.tv_membername, "field 'tvMembername'");
    view = finder.findRequiredView(source, R.id.tv_age_sex, "field 'tvAgeSex'");
    target.tvAgeSex = finder.castView(view, R.id.tv_age_sex, "field 'tvAgeSex'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.skill_detail_fav_icon, "field 'tvFavIcon' and method 'favourite'");
    target.tvFavIcon = finder.castView(view, R.id.skill_detail_fav_icon, "field 'tvFavIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.favourite(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.req_detail_chat, "field 'btnChat' and method 'talk'");
    target.btnChat = finder.castView(view, R.id.req_detail_chat, "field 'btnChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // talk declares a TextView parameter, so the clicked view is cast to TextView before the
        // call.
        target.talk(finder.<TextView>castParam(p0, "doClick", 0, "talk", 0));
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity stops holding view references; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.btnbook = null;
    target.skillname = null;
    target.tvContent = null;
    target.price = null;
    target.share = null;
    target.headpic = null;
    target.tvMembername = null;
    target.tvAgeSex = null;
    target.tvDistance = null;
    target.tvTime = null;
    target.tvFavIcon = null;
    target.btnChat = null;
  }
}
