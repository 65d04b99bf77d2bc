/*
 * Shows the user's favourited skills as a paged list. A tap opens the skill's detail screen, and a
 * long press offers deletion. A long press stores the chosen item in fBean and shows a menu whose
 * only entry is delete. Choosing it posts a delete request behind a progress dialog, and on
 * success deleteHandler removes fBean from the list and refreshes the adapter. The base class
 * handles page loading through sendRequest and getAdapter.
 */
package xm.com.xiumi.module.skillcollect;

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
import xm.com.xiumi.module.favourite.request.GetMyFavRequest;
import xm.com.xiumi.module.skillcollect.adapter.SkillFavouriteAdapter;
import xm.com.xiumi.module.skillcollect.bean.SkillFavourite;
import xm.com.xiumi.module.skillcollect.request.DeleteSkillFavouriteRequest;
import xm.com.xiumi.module.skillcollect.request.GetMySkillFavRequest;
import xm.com.xiumi.module.userdetail.SkillItemDetailActivity;
import xm.com.xiumi.util.ToastUtil;

public class SkillFavouriteListFragment extends AbsListFragment<SkillFavourite> implements AdapterView.OnItemLongClickListener, View.OnClickListener {

    private AlertDialog menuDialog;
    private ProgressDialog progressDialog;
    private SkillFavourite fBean = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Long presses come back to onItemLongClick below, taps to onItemClick.
        listView.setOnLongItemClickListener(this);

        View menuView = inflater.inflate(R.layout.alert_menu_layout, null);
        TextView edit = ViewHolder.get(menuView, R.id.menu_edit);
        TextView delete = ViewHolder.get(menuView, R.id.menu_delete);
        // The shared menu layout also has an edit entry; hiding it leaves delete as the only
        // choice.
        edit.setVisibility(View.GONE);
        delete.setOnClickListener(this);

        // Built once and reused for every long press.
        menuDialog = new AlertDialog.Builder(getActivity())
                .setMessage("请选择")
                .setView(menuView)
                .create();

        progressDialog = new ProgressDialog(getActivity(), 0);
        // Touches outside do not dismiss it; deleteHandler dismisses it when a reply arrives.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请稍候...");
        return view;
    }

    @Override
    public void sendRequest(int startIndex) {
        GetMySkillFavRequest request = new GetMySkillFavRequest(mhandler, PAGESIZE, startIndex);
        request.doPostWithJson(GetMyFavRequest.class.getSimpleName());
    }

    @Override
    public AbsAdapter<SkillFavourite> getAdapter() {
        return new SkillFavouriteAdapter(getActivity(), mhandler);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), SkillItemDetailActivity.class);
        intent.putExtra("SkillId", list.get(position).skillid);
        getActivity().startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        menuDialog.show();
        // The chosen item is kept here until the delete entry is clicked, because the menu view
        // carries no position.
        fBean = list.get(position);
        return true;
    }

    @Override
    public void onClick(View view) {
        if (menuDialog != null && menuDialog.isShowing())
            menuDialog.dismiss();
        switch (view.getId()) {
            case R.id.menu_delete:
                // fBean was set by the long press that opened the menu, so it is the item the user
                // picked.
                DeleteSkillFavouriteRequest request = new DeleteSkillFavouriteRequest(fBean.skillid, deleteHandler);
                request.doPostWithJson(DeleteSkillFavouriteRequest.class.getSimpleName());
                progressDialog.show();
                break;
        }
    }

    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            switch (msg.what) {
                case -10:
                    ToastUtil.toast("删除失败");
                    break;
                case 10:
                    // Removal is by object rather than by position. If fBean is no longer in the
                    // list, nothing changes and no success toast appears.
                    if (list.contains(fBean) && adapter != null) {
                        list.remove(fBean);
                        adapter.notifyDataSetChanged();
                        ToastUtil.toast("删除成功");
                    }
                    break;
            }
        }
    };
}
