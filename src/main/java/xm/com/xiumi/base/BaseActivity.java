/*
 * Base activity that swaps the action bar title for a centered custom title view and tints the
 * status and navigation bars. setTitle stores the text and applies it at once if the view exists.
 * onPostCreate builds the view and applies any title stored earlier, so setTitle works before or
 * after it. The up button finishes the activity, and each touch down resets a timer through
 * PrefModule. Subclasses also get shared image-loading options and a progress dialog created on
 * first use.
 */
package xm.com.xiumi.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import xm.com.xiumi.R;
import xm.com.xiumi.app.SystemBarTintManager;
import xm.com.xiumi.module.login.PrefModule;

public class BaseActivity extends AppCompatActivity  {

	/**
	 * Shared image-loading options: default_img_bg for empty URIs and while loading, with disk
	 * caching on.
	 */
	protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_img_bg).showStubImage(R.drawable.default_img_bg)
			.cacheOnDisk(true).build();
	protected ProgressDialog mProgressDialog = null;

	private TextView mTitleView;
	protected String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStatusBar();

	}

	/**
	 * Creates the dialog on the first call and reuses it afterwards, updating only the message; it
	 * is not shown here.
	 */
	public void initProgressDialog(String msg) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this, 0);

			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		mProgressDialog.setMessage(msg);
	}

	public void setTitle(String titlestr) {
		mTitle = titlestr;
		// An empty or null title is stored but never displayed, here or in onPostCreate.
		if (!TextUtils.isEmpty(mTitle) && mTitleView != null)
			mTitleView.setText(mTitle);

	}
	@Override
	public void onPostCreate(Bundle savedInstanceState) {

		// Inflated without a parent because the action bar takes it as its custom view below.
		View viewTitleBar = getLayoutInflater().inflate(
				R.layout.actionbar_title, null);
		mTitleView = (TextView) viewTitleBar.findViewById(R.id.actionbar_title_tv);

		// A blank title keeps the default activity label from showing beside the custom view.
		getSupportActionBar().setTitle(" ");
		getSupportActionBar().setCustomView(viewTitleBar,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
						ActionBar.LayoutParams.MATCH_PARENT,
						Gravity.CENTER));
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		if (!TextUtils.isEmpty(mTitle))
			mTitleView.setText(mTitle);
		super.onPostCreate(savedInstanceState);
	}
	
	protected void setStatusBar(){
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);  // 状态栏染色
		tintManager.setNavigationBarTintEnabled(true); // 导航条染色
		tintManager.setTintColor(getResources().getColor(R.color.colorPrimary_blue));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isConsume = true;
		// The up button closes the activity and consumes the event; other items go to the default
		// handling.
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else {
			isConsume = super.onOptionsItemSelected(item);
		}
		return isConsume;
	}
	/**
	 * 重置定时器，赋值为false，则定时器重置
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch down resets the timer before normal dispatch; the event is not consumed
		// here.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			PrefModule.getModule().setOLTiming(false);
		}
		return super.dispatchTouchEvent(ev);
	}
}
