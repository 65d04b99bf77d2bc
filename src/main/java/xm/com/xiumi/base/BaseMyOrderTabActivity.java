/*
 * Base activity for order screens whose action bar carries a custom view showing either a plain
 * title or a strip of four selectable tabs. onPostCreate inflates that view, looks up its title
 * and tab views and applies the current mode. isShowTab(String...) and showTitle touch those views
 * directly, so they must only run after onPostCreate. A tab click marks that tab as the only
 * selected one and forwards the clicked view id to an optional TabChangeListener. Every touch-down
 * anywhere in the activity also clears the PrefModule OLTiming flag.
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

public class BaseMyOrderTabActivity extends AppCompatActivity implements
		View.OnClickListener {
	/**
	 * Mode values are only compared for equality; currentShow starts in title mode.
	 */
	private static final int SHOW_TAB = 1;
	private static final int SHOW_TITLE = 17;
	private TextView tv_first;
	private TextView tv_second;
	private TextView tv_third;
	private TextView tv_fourth;
	protected LinearLayout tab_xiumi;
	private TextView mTitleView;

	protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_img_bg)
			.showStubImage(R.drawable.default_img_bg).cacheOnDisk(true).build();

	protected ProgressDialog mProgressDialog = null;

	private int currentShow = SHOW_TITLE;

	protected boolean isShowTab() {
		return currentShow == SHOW_TAB;
	}

	protected String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBar();

	}

	/**
	 * Creates the dialog on the first call and reuses it afterwards, only updating its message; it
	 * is never shown here, so the caller shows and dismisses mProgressDialog.
	 */
	public void initProgressDialog(String message) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this,
					ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		mProgressDialog.setMessage(message);
	}

	protected void isShowTab(String firstTitle, String secondTitle, String thirdTitle, String fourthTitle) {
		currentShow = SHOW_TAB;

		tab_xiumi.setVisibility(View.VISIBLE);

		mTitleView.setVisibility(View.GONE);

		tv_first.setText(firstTitle);

		tv_second.setText(secondTitle);

		tv_third.setText(thirdTitle);

		tv_fourth.setText(fourthTitle);
	}

	protected void showTitle() {
		currentShow = SHOW_TITLE;

		tab_xiumi.setVisibility(View.GONE);

		mTitleView.setVisibility(View.VISIBLE);
	}

	/**
	 * Stores the title even before the action bar view exists; onPostCreate then applies it, and
	 * an empty title leaves the view's text unchanged.
	 */
	public void setTitle(String title) {
		mTitle = title;
		if (!TextUtils.isEmpty(mTitle) && mTitleView != null) {
			mTitleView.setText(mTitle);
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		View viewTitleBar = getLayoutInflater().inflate(
				R.layout.actionbar_myorder_title, null);

		mTitleView = (TextView) viewTitleBar
				.findViewById(R.id.actionbar_title_tv);

		tab_xiumi = (LinearLayout) viewTitleBar.findViewById(R.id.tab_xiumi);

		tv_first = (TextView) viewTitleBar.findViewById(R.id.tv_first);
		tv_second = (TextView) viewTitleBar.findViewById(R.id.tv_second);
		tv_third = (TextView) viewTitleBar.findViewById(R.id.tv_third);
		tv_fourth = (TextView) viewTitleBar.findViewById(R.id.tv_fourth);

		// The first tab starts selected, the same state onClick sets when it is tapped.
		tv_first.setSelected(true);

		// The default title is set to a single space so it does not show beside the centered
		// custom view.
		getSupportActionBar().setTitle(" ");
		getSupportActionBar().setCustomView(
				viewTitleBar,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
						ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		if (!TextUtils.isEmpty(mTitle)) {
			mTitleView.setText(mTitle);
		}
		// Reapplies the mode held in currentShow, since the views are newly inflated at this
		// point.
		if (currentShow == SHOW_TAB) {
			tab_xiumi.setVisibility(View.VISIBLE);

			mTitleView.setVisibility(View.GONE);
		} else {
			tab_xiumi.setVisibility(View.GONE);

			mTitleView.setVisibility(View.VISIBLE);
		}

		tv_first.setOnClickListener(this);
		tv_second.setOnClickListener(this);
		tv_third.setOnClickListener(this);
		tv_fourth.setOnClickListener(this);
		super.onPostCreate(savedInstanceState);
	}

	protected void setStatusBar() {
		SystemBarTintManager tintManager = new SystemBarTintManager(this);

		tintManager.setStatusBarTintEnabled(true);

		tintManager.setNavigationBarTintEnabled(true);

		tintManager.setTintColor(getResources().getColor(
				R.color.colorPrimary_blue));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home (up) button finishes the activity; other items go to the superclass.
		boolean handlered = false;
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			handlered = true;
		} else {
			handlered = super.onOptionsItemSelected(item);
		}
		return handlered;
	}

	/**
	 * Receives the resource id of the clicked view, such as R.id.tv_second, not a tab index.
	 */
	public interface TabChangeListener {
		public void select(int viewid);
	}

	private TabChangeListener tabChangeListener;

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.tv_first) {
			tv_first.setSelected(true);
			tv_second.setSelected(false);
			tv_third.setSelected(false);
			tv_fourth.setSelected(false);

		}

		if (view.getId() == R.id.tv_second) {
			tv_second.setSelected(true);
			tv_first.setSelected(false);
			tv_third.setSelected(false);
			tv_fourth.setSelected(false);
		}

		if (view.getId() == R.id.tv_third) {
			tv_second.setSelected(false);
			tv_first.setSelected(false);
			tv_third.setSelected(true);
			tv_fourth.setSelected(false);
		}

		if (view.getId() == R.id.tv_fourth) {
			tv_second.setSelected(false);
			tv_first.setSelected(false);
			tv_third.setSelected(false);
			tv_fourth.setSelected(true);

		}

		// Called for every click this activity handles, including a tap on the tab that is already
		// selected.
		if (tabChangeListener != null) {
			tabChangeListener.select(view.getId());
		}

	}

	public void setTabChangeListener(TabChangeListener listener) {
		this.tabChangeListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the down event of each gesture clears the flag; the event is then dispatched as
		// usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			PrefModule.getModule().setOLTiming(false);
		}
		return super.dispatchTouchEvent(ev);
	}
}
