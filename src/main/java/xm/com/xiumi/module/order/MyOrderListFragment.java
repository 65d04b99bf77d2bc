/*
 * Shows a paged list of MyOrderBean orders and lets the user open or delete one. Pages come from
 * GetMyOrdersRequest, whose replies go to mhandler from AbsListFragment. A tap opens
 * MyOrderDetailActivity with the tapped bean. A long press stores the row in mBean and shows a
 * one-item menu; choosing delete posts DeleteMyRequireOrderRequest with mBean.id and shows a
 * progress dialog, and deltHandler later closes that dialog and, on code 10, removes mBean from
 * the shared list. onCreateView has to run before any click arrives, because it builds both
 * dialogs.
 */
package xm.com.xiumi.module.order;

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
import xm.com.xiumi.module.order.adapter.MyOrderAdapter;
import xm.com.xiumi.module.order.bean.MyOrderBean;
import xm.com.xiumi.module.order.detail.MyOrderDetailActivity;
import xm.com.xiumi.module.order.request.DeleteMyRequireOrderRequest;
import xm.com.xiumi.module.order.request.GetMyOrdersRequest;
import xm.com.xiumi.util.ToastUtil;

public class MyOrderListFragment extends AbsListFragment<MyOrderBean> implements AdapterView.OnItemLongClickListener,View.OnClickListener{

    private AlertDialog menuDialog;
    private ProgressDialog progressDialog;
    /**
     * Row picked by the last long press; onItemLongClick sets it, onClick reads its id, and
     * deltHandler uses it to find the row to remove.
     */
    private MyOrderBean mBean = null;
    /**
     * Receives the delete result. Code 10 means success; -10 and every other code show the failure
     * toast.
     */
    private Handler deltHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            switch (msg.what){
                case -10:
                    ToastUtil.toast("删除失败");
                    break;
                case 10:
                    // If the row is no longer in the list or no adapter exists, nothing is removed
                    // and no toast appears.
                    if(list.contains(mBean) && adapter != null){
                        list.remove(mBean);
                        adapter.notifyDataSetChanged();
                        ToastUtil.toast("删除成功");
                    }
                    break;
                default:
                    ToastUtil.toast("删除失败");
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base view is built first so that listView exists before the long-click listener is
        // attached.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listView.setOnLongItemClickListener(this);
        View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_menu_layout, null);
        TextView edit = ViewHolder.get(menuView, R.id.menu_edit);
        TextView delete = ViewHolder.get(menuView, R.id.menu_delete);
        // The edit entry is hidden, so delete is the only action in this menu; its click comes
        // back to onClick.
        edit.setVisibility(View.GONE);
        delete.setOnClickListener(this);
        menuDialog = new AlertDialog.Builder(getActivity())
                .setMessage("请选择")
                .setView(menuView)
                .create();
        // Touching outside does not close this dialog; deltHandler dismisses it once a result
        // arrives.
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请稍候...");
        return view;
    }

    @Override
    public void sendRequest(int startIndex) {
        // startIndex is the paging offset handed in by AbsListFragment. The second argument is an
        // empty string here, and OrderMeListFragment replaces it with the member ID.
        GetMyOrdersRequest request = new GetMyOrdersRequest(mhandler, "", PAGESIZE, startIndex);
        request.doPostWithJson(GetMyOrdersRequest.class.getSimpleName());
    }

    @Override
    public AbsAdapter<MyOrderBean> getAdapter() {
        return new MyOrderAdapter(getActivity(), mhandler);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Negative positions are ignored; any other position is read straight from list.
        if(i>=0){
            MyOrderBean bean = list.get(i);
            Intent it = new Intent(getActivity(), MyOrderDetailActivity.class);
            // Type BUY is sent from this tab; OrderMeListFragment sends SELL for the same detail
            // screen.
            it.putExtra("type", MyOrderDetailActivity.BUY);
            it.putExtra("orderBean", bean);
            getActivity().startActivity(it);
        }
    }

    @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(menuDialog != null && !menuDialog.isShowing()){
            menuDialog.show();
        }
        // The row is stored even when the dialog was already showing, so a second long press
        // changes which order the pending delete targets.
        mBean = list.get(position);
        return true;
    }

    @Override public void onClick(View view) {
        if(menuDialog != null && menuDialog.isShowing()){
            menuDialog.dismiss();
        }
        switch (view.getId()){
            case R.id.menu_delete:
                // The reply goes to deltHandler rather than mhandler, so delete results stay apart
                // from the paging path.
                DeleteMyRequireOrderRequest request = new DeleteMyRequireOrderRequest(mBean.id,deltHandler);
                request.doPostWithJson(DeleteMyRequireOrderRequest.class.getSimpleName());
                // Shown after the post has started; deltHandler dismisses it when the result
                // arrives.
                progressDialog.show();
                break;
        }
    }
}
