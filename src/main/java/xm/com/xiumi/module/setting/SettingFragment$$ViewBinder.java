/*
 * Binds the settings fragment's views and click handlers from an inflated layout: twelve single
 * fields are looked up by id and cast to their declared types, eleven menu rows route clicks to
 * the one menuClick method, and ten of those rows are also collected into menuViews. Every lookup
 * goes through findRequiredView, so a layout missing any of these ids fails during bind rather
 * than later. unbind clears the fields again, and the fragment calls it when its view is
 * destroyed.
 */
package xm.com.xiumi.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches in; here it is the view inflated in
   * SettingFragment.onCreateView and passed to ButterKnife.bind, and target is the fragment whose
   * package-private fields are filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method in the error raised when the id is absent,
    // so a broken layout points straight at the failing binding.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    // castView converts the found View to the field's declared type, such as ImageView for
    // userIcon, and reports a mismatch with the same description.
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'userNickName'");
    target.userNickName = finder.castView(view, R.id.user_nickname, "field 'userNickName'");
    view = finder.findRequiredView(source, R.id.user_age, "field 'userAge'");
    target.userAge = finder.castView(view, R.id.user_age, "field 'userAge'");
    view = finder.findRequiredView(source, R.id.my_fav_arrow, "field 'favArrow'");
    target.favArrow = finder.castView(view, R.id.my_fav_arrow, "field 'favArrow'");
    view = finder.findRequiredView(source, R.id.my_hate_arrow, "field 'hateArrow'");
    target.hateArrow = finder.castView(view, R.id.my_hate_arrow, "field 'hateArrow'");
    view = finder.findRequiredView(source, R.id.my_fav_loading, "field 'favLoading'");
    target.favLoading = finder.castView(view, R.id.my_fav_loading, "field 'favLoading'");
    view = finder.findRequiredView(source, R.id.my_hate_loading, "field 'hateLoading'");
    target.hateLoading = finder.castView(view, R.id.my_hate_loading, "field 'hateLoading'");
    view = finder.findRequiredView(source, R.id.tv_buy_total, "field 'tvBuyTotal'");
    target.tvBuyTotal = finder.castView(view, R.id.tv_buy_total, "field 'tvBuyTotal'");
    view = finder.findRequiredView(source, R.id.my_fav_count, "field 'myFavCount'");
    target.myFavCount = finder.castView(view, R.id.my_fav_count, "field 'myFavCount'");
    view = finder.findRequiredView(source, R.id.my_hate_count, "field 'myHateCount'");
    target.myHateCount = finder.castView(view, R.id.my_hate_count, "field 'myHateCount'");
    view = finder.findRequiredView(source, R.id.tv_myskillcount, "field 'tv_myskillcount'");
    target.tv_myskillcount = finder.castView(view, R.id.tv_myskillcount, "field 'tv_myskillcount'");
    view = finder.findRequiredView(source, R.id.tv_requirecount, "field 'tv_requirecount'");
    target.tv_requirecount = finder.castView(view, R.id.tv_requirecount, "field 'tv_requirecount'");
    // Each menu row gets its own DebouncingOnClickListener, which drops clicks that arrive in
    // quick succession, so a double tap does not start the same screen twice; all eleven forward
    // the clicked view to menuClick, which picks the screen by id.
    view = finder.findRequiredView(source, R.id.user_info, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_skill, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.authen_skill, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_wallet, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_service, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_favourite, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_hate, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.novice, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    // publish_require is clickable like the other rows but is left out of the menuViews list built
    // below, so code iterating that list never sees it.
    view = finder.findRequiredView(source, R.id.publish_require, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.system_setting, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    // The list order follows the id array in the fragment's @Bind on menuViews, not the order of
    // the listeners above. The LinearLayout type comes only from the generic argument, with no
    // castView check.
    target.menuViews = ButterKnife.Finder.listOf(
        finder.<LinearLayout>findRequiredView(source, R.id.user_info, "field 'menuViews'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.publish_skill, "field 'menuViews'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.authen_skill, "field 'menuViews'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.my_wallet, "field 'menuViews'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.my_hate, "field 'menuViews'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.my_service, "field 'menuViews'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.my_favourite, "field 'menuViews'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.novice, "field 'menuViews'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.feedback, "field 'menuViews'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.system_setting, "field 'menuViews'"));
  }

  /**
   * Nulls all thirteen bound fields so the fragment keeps no references to its views after they
   * are destroyed; click listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.userIcon = null;
    target.userNickName = null;
    target.userAge = null;
    target.favArrow = null;
    target.hateArrow = null;
    target.favLoading = null;
    target.hateLoading = null;
    target.tvBuyTotal = null;
    target.myFavCount = null;
    target.myHateCount = null;
    target.tv_myskillcount = null;
    target.tv_requirecount = null;
    target.menuViews = null;
  }
}
