/*
 * Lists Hate entries fetched page by page through GetMyHateRequest, and opens UserDetailActivity
 * with an entry's id when it is tapped. A long press stores the pressed entry in fBean and shows a
 * menu whose only visible item is delete. Choosing it sends DeleteHateRequest with fBean's id and
 * shows a progress dialog until deleteHandler gets the reply, which removes fBean from the list on
 * success.
 */
package xm.com.xiumi.module.hate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.base.AbsListFragment;
import xm.com.xiumi.global.ViewHolder;
import xm.com.xiumi.module.favourite.request.DeleteFavouriteRequest;
import xm.com.xiumi.module.hate.adapter.HateAdapter;
import xm.com.xiumi.module.hate.bean.Hate;
import xm.com.xiumi.module.hate.request.DeleteHateRequest;
import xm.com.xiumi.module.hate.request.GetMyHateRequest;
import xm.com.xiumi.module.userdetail.UserDetailActivity;
import xm.com.xiumi.util.ToastUtil;

public class HateListFragment extends AbsListFragment<Hate> implements
		AdapterView.OnItemLongClickListener, View.OnClickListener {

	private AlertDialog menuDialog;
	private Hate fBean = null;
	private ProgressDialog progressDialog;

	private Handler deleteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is shown for every delete, so it is closed first whatever the
			// reply code.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case -10:
				ToastUtil.toast("删除失败");
				break;
			case 10:
				// fBean must still be the entry the delete was sent for; if the list no longer
				// holds it, nothing is removed and no toast is shown.
				if (list.contains(fBean) && adapter != null) {
					list.remove(fBean);
					adapter.notifyDataSetChanged();
					ToastUtil.toast("删除成功");
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		listView.setOnLongItemClickListener(this);
		View menuView = inflater.inflate(R.layout.alert_menu_layout, null);
		TextView edit = ViewHolder.get(menuView, R.id.menu_edit);
		TextView delete = ViewHolder.get(menuView, R.id.menu_delete);
		// Only delete is offered; the edit entry of the shared menu layout is hidden.
		edit.setVisibility(View.GONE);
		delete.setOnClickListener(this);
		menuDialog = new AlertDialog.Builder(getActivity()).setMessage("请选择")
				.setView(menuView).create();
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("请稍候...");
		return view;
	}

	@Override
	public void sendRequest(int startIndex) {
		GetMyHateRequest request = new GetMyHateRequest(mhandler, PAGESIZE,
				startIndex);
		request.doPostWithJson(GetMyHateRequest.class.getSimpleName());
	}

	@Override
	public AbsAdapter<Hate> getAdapter() {
		return new HateAdapter(getActivity(), mhandler);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Intent intent = new Intent(getActivity(), UserDetailActivity.class);
		intent.putExtra("memberid", list.get(i).id);
		getActivity().startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		menuDialog.show();
		// The entry is remembered here because the delete click in onClick no longer has the
		// position.
		fBean = list.get(i);
		return true;
	}

	@Override
	public void onClick(View v) {
		if (menuDialog != null && menuDialog.isShowing()) {
			menuDialog.dismiss();
		}
		switch (v.getId()) {
		case R.id.menu_delete:
			// fBean is set by the long press that opened this menu, so delete is only reachable
			// after one.
			DeleteHateRequest request = new DeleteHateRequest(fBean.id,
					deleteHandler);
			request.doPostWithJson(DeleteFavouriteRequest.class
					.getSimpleName());
			progressDialog.show();
			break;
		}
	}
}
