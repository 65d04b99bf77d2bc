/*
 * Base activity whose action bar shows either a centered title or a two-tab switcher, both built
 * from one custom layout in onPostCreate. currentShow records the mode, and isShowTab and
 * showTitle change it and flip visibility, so they must run after onPostCreate has bound the
 * views. onPostCreate applies whatever mode currentShow holds. Tab clicks move the selected state
 * and pass the clicked view id to an optional TabChangeListener. The activity also tints the
 * status and navigation bars and resets a timer through PrefModule on each touch down.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import xm.com.xiumi.R;
import xm.com.xiumi.app.SystemBarTintManager;
import xm.com.xiumi.module.login.PrefModule;

/**
 * 带有tab的无侧边栏的基类
 * 
 */
public class BaseActionbarTabActivity extends AppCompatActivity implements android.view.View.OnClickListener {

	/**
	 * Mode codes for currentShow; they are only compared with each other.
	 */
	private static final int SHOW_TAB = 1;
	private static final int SHOW_TITLE = 17;
	private TabChangeListener tabChangeListener;
	protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_img_bg).showStubImage(R.drawable.default_img_bg)
			.cacheOnDisk(true).build();
	protected ProgressDialog mProgressDialog = null;
	private int currentShow =SHOW_TITLE;//default is show title
	private TextView tv_left,tv_right;

	protected boolean isShowTab() {
		return currentShow == SHOW_TAB;
	}

	protected LinearLayout tab_xiumi;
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

	/**
	 * Switches to tab mode and labels the left and right tabs; needs the views bound in
	 * onPostCreate.
	 */
	protected void isShowTab(String tab1,String tab2){
		currentShow = SHOW_TAB;
		tab_xiumi.setVisibility(View.VISIBLE);
		mTitleView.setVisibility(View.GONE);

		tv_left.setText(tab1);
		tv_right.setText(tab2);
	}

	protected void showTitle(){
		currentShow = SHOW_TITLE;
		tab_xiumi.setVisibility(View.GONE);
		mTitleView.setVisibility(View.VISIBLE);

	}


	/**
	 * Stores the title so onPostCreate can apply it if the title view does not exist yet; an empty
	 * or null title never replaces the displayed one.
	 */
	public void setTitle(String titlestr) {
		mTitle = titlestr;
		if (!TextUtils.isEmpty(mTitle) && mTitleView != null)
			mTitleView.setText(mTitle);
	}
	@Override
	public void onPostCreate(Bundle savedInstanceState) {

		// Inflated without a parent because the action bar takes it as its custom view below.
		View viewTitleBar = getLayoutInflater().inflate(
				R.layout.actionbar_tab_title, null);

		mTitleView = (TextView) viewTitleBar.findViewById(R.id.actionbar_title_tv);
		tab_xiumi = (LinearLayout) viewTitleBar.findViewById(R.id.tab_xiumi);
		tv_left = (TextView) viewTitleBar.findViewById(R.id.tv_left);
		tv_right = (TextView) viewTitleBar.findViewById(R.id.tv_right);

		//初始化默认显示
		tv_left.setSelected(true);

		// A blank title keeps the default activity label from showing beside the custom view.
		getSupportActionBar().setTitle(" ");
		getSupportActionBar().setCustomView(viewTitleBar,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
						ActionBar.LayoutParams.MATCH_PARENT,
						Gravity.CENTER));
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		if (!TextUtils.isEmpty(mTitle))
			mTitleView.setText(mTitle);
		// Applies the mode held in currentShow, so exactly one of the title and the tab switcher
		// is visible.
		if(currentShow == SHOW_TAB){
			tab_xiumi.setVisibility(View.VISIBLE);
			mTitleView.setVisibility(View.GONE);

		}else{
			tab_xiumi.setVisibility(View.GONE);
			mTitleView.setVisibility(View.VISIBLE);
		}

		tv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);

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

	@Override
	public void onClick(View v) {

		// The two tabs have opposite selected states, and the listener receives the raw clicked
		// id, R.id.tv_left or R.id.tv_right.
		if(v.getId() == R.id.tv_left){
			tv_left.setSelected(true);
			tv_right.setSelected(false);
		}

		if(v.getId() == R.id.tv_right){
			tv_right.setSelected(true);
			tv_left.setSelected(false);
		}

		//接口回调
		if(tabChangeListener != null){
			tabChangeListener.select(v.getId());
		}
	}

	public interface TabChangeListener{
		public void select(int select);
	}

	public void setTabChangeListener(TabChangeListener listener){
		this.tabChangeListener = listener;
	}

	/**
	 * 重置定时器，赋值为false，则定时器重置
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch down anywhere in the activity resets the timer before normal dispatch; the
		// event is not consumed here.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			PrefModule.getModule().setOLTiming(false);
		}
		return super.dispatchTouchEvent(ev);
	}
}
