/*
 * Finds ChangePassWordFragment's seven annotated views by id. Clicks on the code button, the
 * submit button and the root layout go to getCode, changePassword and hideKeyboard; unbind clears
 * the same seven fields.
 */
package xm.com.xiumi.module.changepassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;

public class ChangePassWordFragment$$ViewBinder<T extends ChangePassWordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout missing one of these ids fails binding; the
   * description string names the field and method in that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tellNumb, "field 'tellNumb'");
    target.tellNumb = finder.castView(view, R.id.tellNumb, "field 'tellNumb'");
    view = finder.findRequiredView(source, R.id.new_pass, "field 'newPass'");
    target.newPass = finder.castView(view, R.id.new_pass, "field 'newPass'");
    view = finder.findRequiredView(source, R.id.pass, "field 'pass'");
    target.pass = finder.castView(view, R.id.pass, "field 'pass'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'getCode'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    // DebouncingOnClickListener ignores further clicks fired before the main thread re-enables it,
    // so rapid taps produce a single getCode call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        // castParam casts the clicked View to Button to match getCode's parameter type.
        target.getCode(
            finder.<android.widget.Button>castParam(p0, "doClick", 0, "getCode", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'login' and method 'changePassword'");
    target.login = finder.castView(view, R.id.login_btn, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.changePassword(
            finder.<android.widget.Button>castParam(p0, "doClick", 0, "changePassword", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.change_password, "field 'layout' and method 'hideKeyboard'");
    target.layout = finder.castView(view, R.id.change_password, "field 'layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        // hideKeyboard takes a plain View, so the clicked view is passed on without a cast.
        target.hideKeyboard(
            p0
        );
      }
    });
  }

  /**
   * Only the view references are cleared, so the fragment must not touch these fields until it is
   * bound again.
   */
  @Override public void unbind(T target) {
    target.tellNumb = null;
    target.newPass = null;
    target.pass = null;
    target.btnCode = null;
    target.code = null;
    target.login = null;
    target.layout = null;
  }
}
