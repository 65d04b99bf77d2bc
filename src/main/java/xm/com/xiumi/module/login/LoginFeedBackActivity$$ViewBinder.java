/*
 * Connects LoginFeedBackActivity's view fields to the inflated layout and sends taps on the submit
 * button to its feedback method.
 */
package xm.com.xiumi.module.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xm.com.xiumi.R;

public class LoginFeedBackActivity$$ViewBinder<T extends LoginFeedBackActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each view is required, so a layout missing any of the four ids fails here instead of leaving
	 * a null field; the click listener is debounced, so back-to-back taps are collapsed into one
	 * call.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
		target.phone = finder.castView(view, R.id.phone, "field 'phone'");
		view = finder.findRequiredView(source, R.id.feedback_info, "field 'feedBackInfo'");
		target.feedBackInfo = finder.castView(view, R.id.feedback_info, "field 'feedBackInfo'");
		view = finder.findRequiredView(source, R.id.feedback, "field 'feedBack' and method 'feedback'");
		target.feedBack = finder.castView(view, R.id.feedback, "field 'feedBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.feedback(p0);
			}
		});
	}

	/**
	 * Nulls the same four fields, so the activity holds no views after unbinding.
	 */
	@Override public void unbind(T target) {
		target.toolbar = null;
		target.phone = null;
		target.feedBackInfo = null;
		target.feedBack = null;
	}
}
