/*
 * Lists the user's own skills through AbsListFragment, fetching pages with GetMySkillRequest into
 * the inherited mhandler. A long press stores the pressed item in skillBean and opens a menu
 * dialog whose only active entry deletes that skill. deleteHandler then drops the item from the
 * list. A plain tap opens the skill's detail page, and an action bar item starts publishing a new
 * skill unless five already exist.
 */
package xm.com.xiumi.module.near.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.base.AbsListFragment;
import xm.com.xiumi.global.ViewHolder;
import xm.com.xiumi.module.near.SelectTypeActivity;
import xm.com.xiumi.module.near.adapter.MySkillAdapter;
import xm.com.xiumi.module.near.domain.MySkillBean;
import xm.com.xiumi.module.near.request.DeleteMySkillRequest;
import xm.com.xiumi.module.near.request.GetMySkillRequest;
import xm.com.xiumi.module.userdetail.SkillItemDetailActivity;
import xm.com.xiumi.util.ToastUtil;

public class MySkillListFragment extends AbsListFragment<MySkillBean> implements
        AdapterView.OnItemLongClickListener,View.OnClickListener {
	
	/**
	 * Item ID that onOptionsItemSelected matches to recognise the publish action.
	 */
	protected final static int MENUITEM_ID_MYSKILL = 0x79;
	private AlertDialog menuDialog;
	/**
	 * The item picked by the last long press; onClick and deleteHandler both act on it.
	 */
	private MySkillBean skillBean;
	private ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		listView.setOnLongItemClickListener(this);
        View menuView = inflater.inflate(R.layout.alert_menu_layout, null);
		TextView menuEdit = ViewHolder.get(menuView, R.id.menu_edit);
		TextView menuDelete = ViewHolder.get(menuView, R.id.menu_delete);
        // The edit entry is hidden and left without a listener, so delete is the menu's only
        // action.
        menuEdit.setVisibility(View.GONE);
		menuDelete.setOnClickListener(this);
		menuDialog = new AlertDialog.Builder(getActivity()).setMessage("请选择").setView(menuView).create();
		// Theme 0 keeps the dialog on the activity's default theme.
		progressDialog = new ProgressDialog(getActivity(),0);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("请稍候...");
		return view;
	}
	
	@Override
	public void sendRequest(int page) {
		 GetMySkillRequest request = new GetMySkillRequest(page,"",mhandler);
		request.doPostWithJson(GetMySkillRequest.class.getSimpleName());
	}

	@Override
	public AbsAdapter<MySkillBean> getAdapter() {
		return new MySkillAdapter(getActivity());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String skillId = list.get(position).id;
		Intent intent = new Intent(getActivity(), SkillItemDetailActivity.class);
		intent.putExtra("SkillId", skillId);
		getActivity().startActivity(intent);
	}
	/**
	 * On 10 the item is removed only if list still holds that same object (MySkillBean has no
	 * equals, so this is identity); after a refresh the list holds new objects and nothing changes
	 * or is shown.
	 */
	private Handler deleteHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case 10:
				if(list.contains(skillBean)&&adapter != null){
					list.remove(skillBean);
					adapter.notifyDataSetChanged();
					ToastUtil.toast("删除成功");
				}
				break;
			case -10:
				ToastUtil.toast("删除失败");
				break;
			
			}
		};
	};



	@Override
	public void onClick(View v) {
        if (menuDialog.isShowing()) menuDialog.dismiss();
		switch (v.getId()) {
		case R.id.menu_delete:
			// skillBean is set in onItemLongClick before the dialog can be tapped, so it is
			// non-null here.
			DeleteMySkillRequest request = new DeleteMySkillRequest(skillBean.id ,deleteHandler);
			request.doPostWithJson(DeleteMySkillRequest.class.getSimpleName());
			progressDialog.show();
			break;

		default:
			break;
		}
	}
	//发布跳转
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.add(Menu.NONE, MENUITEM_ID_MYSKILL, Menu.NONE, "myskill").setTitle("发布技能").setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		super.onCreateOptionsMenu(menu, inflater);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case MENUITEM_ID_MYSKILL:
				// Publishing is blocked only when the list holds exactly five skills.
				if(list.size() == 5){
					new AlertDialog.Builder(getActivity())
					.setMessage("最多发布5个技能,要想发布新的技能请长安技能删除不常用的技能")
					.setPositiveButton("确定",null)
					.setCancelable(false).show();
					
				}else{
				Intent intent = new Intent(getActivity(), SelectTypeActivity.class);
				intent.putExtra("skill", "skill");
				startActivity(intent);
				// Finishes this screen after starting the type picker.
				getActivity().finish();
				}
				break;

			default:
				break;
		}
		// The parent's result is always returned, even after this method handled the item.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		menuDialog.show();
		 // Setting skillBean right after show still comes before any tap, since the dialog waits
		 // for user input.
		 skillBean = list.get(position);
		return true;
	}
}
