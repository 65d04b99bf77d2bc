/*
 * Base fragment that connects each screen to the JMessage IM client's event bus and handles a
 * remote logout. onCreate registers the fragment as an event receiver until onDestroy, so
 * onEventMainThread then gets login-state changes. It drops the IM session and, for a user_logout
 * reason, sends the user back to LoginActivity. It also supplies shared image-loader options, a
 * spinner progress helper and a reflection step in onDetach.
 */
package xm.com.xiumi.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.reflect.Field;

import xm.com.xiumi.R;
import xm.com.xiumi.im.tools.SharePreferenceManager;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.LoginActivity;

public class BaseFragment extends Fragment {
	protected ProgressDialog progress;

	/**
	 * Image options shared by subclasses: the default background shows for empty URIs and while an
	 * image loads, and loaded images are cached on disk.
	 */
	protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_img_bg)
			.showStubImage(R.drawable.default_img_bg).cacheOnDisk(true).build();

	protected String TAG = BaseFragment.class.getName();

	public String getName() {
		return TAG;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate so the fragment takes part in its activity's
		// options-menu callbacks.
		this.setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		JMessageClient.registerEventReceiver(this);
	}

	@Override
	public void onDestroy() {
		JMessageClient.unRegisterEventReceiver(this);
		super.onDestroy();
	}

	/**
	 * Static, so one params object is shared by every subclass; it fills the parent in both
	 * directions.
	 */
	protected static LinearLayout.LayoutParams LAYOUT_PARAMS = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);

	/**
	 * Builds and shows a new indeterminate spinner on each call; a touch outside does not dismiss
	 * it, so the subclass must dismiss progress itself.
	 */
	protected void iniProgress() {
		progress = new ProgressDialog(getActivity(),
				ProgressDialog.STYLE_SPINNER);
		progress.setIndeterminate(true);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setMessage("小觅正在努力加载中...");
		progress.setCanceledOnTouchOutside(false);
		progress.show();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clear the support library's child fragment manager so it is recreated on re-attach
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			// On a support library without this private field, every detach throws.
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}

	}

	public void onEventMainThread(LoginStateChangeEvent event) {
		LoginStateChangeEvent.Reason reason = event.getReason();
		UserInfo myInfo = event.getMyInfo();
		// Any login-state event that carries user info caches that user name and logs the IM
		// client out, whatever the reason.
		if (myInfo != null) {
			SharePreferenceManager.setCachedUsername(myInfo.getUserName());
			JMessageClient.logout();
		}
		switch (reason) {
		// Only user_logout shows a dialog; other reasons end after the logout above. The dialog
		// can't be cancelled, so the user must confirm, which logs out the account module, opens
		// LoginActivity and finishes the host activity.
		case user_logout:
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("下线提示");
			builder.setMessage("您的账号已经在另一台设备上登录，您被迫下线");
			builder.setCancelable(false);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							AccountModule.getModule().logout(getActivity());
							Intent i = new Intent(getActivity(),
									LoginActivity.class);
							getActivity().startActivity(i);
							getActivity().finish();
						}
					});
			builder.create().show();
			break;
		}
	}
}
