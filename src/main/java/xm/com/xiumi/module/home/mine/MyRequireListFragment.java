/*
 * Shows a paged list of the user's own entries on top of AbsListFragment. sendRequest fetches each
 * page, a tap opens MyRequireDetailActivity, and a long press opens a menu offering only delete.
 * Deleting posts a request and, on success, removes the item from the local list and refreshes the
 * adapter. requireBean carries the long-pressed entry from onItemLongClick through onClick to
 * deleteHandler.
 */
package xm.com.xiumi.module.home.mine;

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
import xm.com.xiumi.module.home.adapter.MyRequireAdapter;
import xm.com.xiumi.module.home.bean.MyRequireBean;
import xm.com.xiumi.module.home.request.DeleteMyRequireRequest;
import xm.com.xiumi.module.home.request.GetMyRequireListRequest;
import xm.com.xiumi.util.ToastUtil;

/**
 * 我发布的需求列表
 */
public class MyRequireListFragment extends AbsListFragment<MyRequireBean> implements
        AdapterView.OnItemLongClickListener, View.OnClickListener {

    private AlertDialog menuDialog;
    private ProgressDialog progressDialog;
    /**
     * This is set on each long press and read by both onClick and deleteHandler, so it always
     * refers to the most recently long-pressed row.
     */
    private MyRequireBean requireBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // setOnLongItemClickListener is this list view's own registration method; it routes long
        // presses to onItemLongClick.
        listView.setOnLongItemClickListener(this);
        View menuView = inflater.inflate(R.layout.alert_menu_layout, null);
        TextView edit = ViewHolder.get(menuView, R.id.menu_edit);
        TextView delete = ViewHolder.get(menuView, R.id.menu_delete);
        // Edit is hidden, so delete is the only choice, and onClick handles only menu_delete.
        edit.setVisibility(View.GONE);
        delete.setOnClickListener(this);
        menuDialog = new AlertDialog.Builder(getActivity())
                .setMessage("请选择")
                .setView(menuView)
                .create();
        // Taps outside the dialog cannot close it, so it stays up until deleteHandler dismisses
        // it.
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请稍候...");
        return view;
    }

    @Override
    public void sendRequest(int startIndex) {
        // startIndex and PAGESIZE come from the base class, which drives the paging.
        GetMyRequireListRequest request = new GetMyRequireListRequest(mhandler, "", startIndex, PAGESIZE);
        request.doPostWithJson(GetMyRequireListRequest.class.getSimpleName());
    }

    @Override
    public AbsAdapter<MyRequireBean> getAdapter() {
        // The adapter receives the same mhandler that the page requests report to.
        return new MyRequireAdapter(getActivity(), mhandler);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position -1 is skipped so that list.get is never called with it.
        if (position != -1) {
            Intent intent = new Intent(getActivity(), MyRequireDetailActivity.class);
            // The id is passed under the lowercase key "id".
            intent.putExtra("id", list.get(position).id);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // The menu is dismissed before the action runs, so it never stays open over the progress
        // dialog.
        if (menuDialog.isShowing())
            menuDialog.dismiss();

        switch (view.getId()) {
            case R.id.menu_delete:
                // This deletes the entry captured by the last long press, not whatever row is
                // currently under the finger.
                DeleteMyRequireRequest request = new DeleteMyRequireRequest(requireBean.id, deleteHandler);
                request.doPostWithJson(DeleteMyRequireRequest.class.getSimpleName());
                progressDialog.show();
                break;
        }
    }

    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed first, whatever the result code.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            switch (msg.what) {
                case -10:
                    ToastUtil.toast("删除失败");
                    break;
                case 10:
                    //从list中删除元素,同时也通知刷新UI
                    if (list.contains(requireBean) && adapter != null) {
                        list.remove(requireBean);
                        adapter.notifyDataSetChanged();
                        ToastUtil.toast("删除成功");
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // gesture.
        menuDialog.show();
        requireBean = list.get(position);
        return true;
    }
}
