/*
 * Base activity whose action bar shows one of four headers from one custom layout: a plain title,
 * a two-tab switcher, a two-entry message switcher, or a home header with a search field.
 * currentShow holds the mode (SHOW_TITLE by default), and each mode method shows its header and
 * hides the other three. onPostCreate binds every view and applies the stored mode, so the mode
 * methods must run after it. Three inner click listeners handle the tab pair, the message pair and
 * search, passing clicked view ids to an optional TabChangeListener or MessageChangeListener.
 * Status bar tinting and the touch-down timer reset apply to every subclass.
 */
package xm.com.xiumi.base;

import android.app.ProgressDialog;
import android.content.Intent;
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
import xm.com.xiumi.module.home.SearchSkillActivity;
import xm.com.xiumi.module.login.PrefModule;

/**
 * 带有tab的无侧边栏的基类
 * 
 */
public class BaseActionbarTabActivityNew extends AppCompatActivity {

	/**
	 * Mode codes for currentShow; they only need distinct values.
	 */
	private static final int SHOW_HOME = 16;
	private static final int SHOW_MESSAGE = 0;
	private static final int SHOW_TAB = 1;
	private static final int SHOW_TITLE = 17;
	private TabChangeListener tabChangeListener;
	private MessageChangeListener messageChangeListener;
	protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_img_bg).showStubImage(R.drawable.default_img_bg)
			.cacheOnDisk(true).build();
	protected ProgressDialog mProgressDialog = null;
	private int currentShow =SHOW_TITLE;//default is show title
	private TextView tv_left,tv_right;
	/**
	 * Listeners are created with the activity and attached to their views in onPostCreate.
	 */
	private onTabClick tabListener = new onTabClick();
	private onSearchClick searchListener = new onSearchClick();
	private onMessageClick messageListener = new onMessageClick();

	protected boolean isShowTab() {
		return currentShow == SHOW_TAB;
	}

	/**
	 * True only while the message switcher is the chosen header.
	 */
	protected boolean isShowMessage(){
		return currentShow == SHOW_MESSAGE;
	}

	/**
	 * This activity's own title-bar layouts, bound in onPostCreate.
	 */
	protected LinearLayout tab_xiumi,tab_message,tab_home;
	private TextView mTitleView;
	protected String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStatusBar();

	}

	public void initProgressDialog(String msg) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this, 0);

			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		mProgressDialog.setMessage(msg);
	}

	/**
	 * Tab mode makes tab_xiumi the only visible header and labels its tabs, left then right.
	 */
	protected void isShowTab(String tab1,String tab2){
		currentShow = SHOW_TAB;
		tab_xiumi.setVisibility(View.VISIBLE);
		tab_message.setVisibility(View.GONE);
		mTitleView.setVisibility(View.GONE);
		tab_home.setVisibility(View.GONE);
		tv_left.setText(tab1);
		tv_right.setText(tab2);
	}

	/**
	 * Message switcher views; line and line1 are indicators toggled with the selection.
	 */
	private TextView systemMessage;
	private TextView friendMessage;
	private View line,line1;

	/**
	 * Message mode makes tab_message the only visible header and labels its left (system) and
	 * right (friend) entries.
	 */
	protected void isShowMessage(String left,String right){
		currentShow =SHOW_MESSAGE;
		tab_message.setVisibility(View.VISIBLE);
		tab_xiumi.setVisibility(View.GONE);
		mTitleView.setVisibility(View.GONE);
		tab_home.setVisibility(View.GONE);

		systemMessage.setText(left);
		friendMessage.setText(right);
	}

	/**
	 * Home mode shows only the header that holds the search field.
	 */
	protected void isHomeTitle(){
		currentShow =SHOW_HOME;
		tab_home.setVisibility(View.VISIBLE);
		tab_message.setVisibility(View.GONE);
		tab_xiumi.setVisibility(View.GONE);
		mTitleView.setVisibility(View.GONE);
	}

	/**
	 * Title mode shows only mTitleView; the title text itself comes from setTitle.
	 */
	protected void showTitle(){
		currentShow = SHOW_TITLE;
		tab_xiumi.setVisibility(View.GONE);
		tab_message.setVisibility(View.GONE);
		mTitleView.setVisibility(View.VISIBLE);
		tab_home.setVisibility(View.GONE);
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
				R.layout.actionbar_tab_title_new, null);

		mTitleView = (TextView) viewTitleBar.findViewById(R.id.actionbar_title_tv);
		tab_xiumi = (LinearLayout) viewTitleBar.findViewById(R.id.tab_xiumi);

		tab_message = (LinearLayout) viewTitleBar.findViewById(R.id.tab_message);
		systemMessage = (TextView) viewTitleBar.findViewById(R.id.system_message);
 		friendMessage = (TextView) viewTitleBar.findViewById(R.id.friend_message);
		// The friend entry starts selected; the indicator lines keep their layout visibility until
		// the first click.
		friendMessage.setSelected(true);
		line = viewTitleBar.findViewById(R.id.line);
		line1 = viewTitleBar.findViewById(R.id.line2);

		tv_left = (TextView) viewTitleBar.findViewById(R.id.tv_left);
		tv_right = (TextView) viewTitleBar.findViewById(R.id.tv_right);

		//初始化默认显示
		tv_left.setSelected(true);

		tab_home = (LinearLayout) viewTitleBar.findViewById(R.id.tab_home);
		// Bound here, although the field is declared further down.
		search = (TextView) viewTitleBar.findViewById(R.id.tab_home_search);

		// A blank title keeps the default activity label from showing beside the custom view.
		getSupportActionBar().setTitle(" ");
		getSupportActionBar().setCustomView(viewTitleBar,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
						ActionBar.LayoutParams.MATCH_PARENT,
						Gravity.CENTER));
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		if (!TextUtils.isEmpty(mTitle))
			mTitleView.setText(mTitle);

		//显示
		if(currentShow == SHOW_TAB){
			tab_xiumi.setVisibility(View.VISIBLE);
			tab_message.setVisibility(View.GONE);
			mTitleView.setVisibility(View.GONE);
			tab_home.setVisibility(View.GONE);

		}else if(currentShow == SHOW_HOME){
			tab_xiumi.setVisibility(View.GONE);
			tab_message.setVisibility(View.GONE);
			mTitleView.setVisibility(View.GONE);
			tab_home.setVisibility(View.VISIBLE);

		}else if(currentShow == SHOW_MESSAGE){
			tab_xiumi.setVisibility(View.GONE);
			tab_message.setVisibility(View.VISIBLE);
			mTitleView.setVisibility(View.GONE);
			tab_home.setVisibility(View.GONE);

		}else{
			tab_message.setVisibility(View.GONE);
			tab_xiumi.setVisibility(View.GONE);
			mTitleView.setVisibility(View.VISIBLE);
			tab_home.setVisibility(View.GONE);
		}

		// Both message entries share one listener, which tells them apart by view id.
		systemMessage.setOnClickListener(messageListener);
		friendMessage.setOnClickListener(messageListener);


		tv_left.setOnClickListener(this.tabListener);
		tv_right.setOnClickListener(this.tabListener);
		search.setOnClickListener(this.searchListener);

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

	private TextView search;

	/**
	 * Selecting one message entry deselects the other and shows its indicator (line for system,
	 * line1 for friend); the clicked id is then forwarded either way.
	 */
	class onMessageClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.system_message ){
				systemMessage.setSelected(true);
				friendMessage.setSelected(false);
				line.setVisibility(View.VISIBLE);
				line1.setVisibility(View.GONE);
			}if(v.getId() == R.id.friend_message){
				friendMessage.setSelected(true);
				systemMessage.setSelected(false);
				line.setVisibility(View.GONE);
				line1.setVisibility(View.VISIBLE);
			}
			//接口回调
			if(messageChangeListener != null){
				messageChangeListener.select(v.getId());
			}
		}
	}

	class onSearchClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Opens the search screen with no extras.
			Intent intent = new Intent(BaseActionbarTabActivityNew.this,SearchSkillActivity.class);
			startActivity(intent);
		}
	}

	class onTabClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The two tabs have opposite selected states, and the listener receives R.id.tv_left
			// or R.id.tv_right.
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
	}



	/**
	 * Receives the clicked tab's view id.
	 */
	public interface TabChangeListener{
		public void select(int select);
	}

	/**
	 * Receives the clicked message entry's view id, R.id.system_message or R.id.friend_message.
	 */
	public interface MessageChangeListener{
		public void select(int select);
	}

	public void setTabChangeListener(TabChangeListener listener){
		this.tabChangeListener = listener;
	}

	public void setMessageChangeListener(MessageChangeListener listener){
		this.messageChangeListener = listener;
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
