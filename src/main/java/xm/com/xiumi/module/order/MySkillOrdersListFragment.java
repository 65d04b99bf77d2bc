/*
 * Shows a paged list of MySkillOrderBean skill orders with the same open and delete flow as the
 * demand list. Pages come from GetMySkillOrdersRequest, whose replies go to mhandler. A tap opens
 * MySkillDetailActivity with the bean. A long press stores the row in mBean and shows a menu whose
 * only entry is delete. Delete posts DeleteMyOrderRequest with mBean.id, and deltHandler closes
 * the progress dialog and, on success, removes mBean from the list. Both dialogs are built in
 * onCreateView, so clicks can only be handled after it has run.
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
import xm.com.xiumi.module.order.adapter.MySkillOrderAdapter;
import xm.com.xiumi.module.order.bean.MySkillOrderBean;
import xm.com.xiumi.module.order.detail.MySkillDetailActivity;
import xm.com.xiumi.module.order.request.DeleteMyOrderRequest;
import xm.com.xiumi.module.order.request.GetMySkillOrdersRequest;
import xm.com.xiumi.util.ToastUtil;

public class MySkillOrdersListFragment extends AbsListFragment<MySkillOrderBean> implements AdapterView.OnItemLongClickListener,View.OnClickListener{

    private AlertDialog menuDialog;
    private ProgressDialog progressDialog;
    /**
     * Target of the pending delete; written by onItemLongClick and read by onClick and
     * deltHandler.
     */
    private MySkillOrderBean mBean = null;
    /**
     * Handles the delete reply. Only code 10 counts as success; -10 and any other value show the
     * failure toast.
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
                    // The row is removed only when it is still present and an adapter exists;
                    // otherwise the handler stays silent.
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
        // super builds listView, which the listener below needs.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listView.setOnLongItemClickListener(this);
        View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_menu_layout, null);
        TextView edit = ViewHolder.get(menuView, R.id.menu_edit);
        TextView delete = ViewHolder.get(menuView, R.id.menu_delete);
        // Hiding edit leaves delete as the single entry, and its clicks go to onClick.
        edit.setVisibility(View.GONE);
        delete.setOnClickListener(this);
        menuDialog = new AlertDialog.Builder(getActivity())
                .setMessage("请选择")
                .setView(menuView)
                .create();
        // This dialog cannot be closed by an outside touch; it stays up until deltHandler receives
        // a reply.
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请稍候...");
        return view;
    }

    @Override
    public void sendRequest(int startIndex) {
        // The empty second argument is what OrderMySkillListFragment swaps for the member ID;
        // startIndex and PAGESIZE drive paging from AbsListFragment.
        GetMySkillOrdersRequest request = new GetMySkillOrdersRequest(mhandler, "", PAGESIZE, startIndex);
        request.doPostWithJson(GetMySkillOrdersRequest.class.getSimpleName());
    }

    @Override
    public AbsAdapter<MySkillOrderBean> getAdapter() {
        return new MySkillOrderAdapter(getActivity(), mhandler);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Non-negative positions index list directly; negative ones do nothing.
        if(i>=0){
            MySkillOrderBean bean = list.get(i);
            Intent it = new Intent(getActivity(), MySkillDetailActivity.class);
            // BUY marks this tab; OrderMySkillListFragment sends SELL to the same detail screen.
            it.putExtra("type", MySkillDetailActivity.BUY);
            it.putExtra("skillBean", bean);
            getActivity().startActivity(it);
        }
    }

    @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(menuDialog != null && !menuDialog.isShowing()){
            menuDialog.show();
        }
        // Stored even if the menu was already open, so the latest long press decides which order
        // gets deleted.
        mBean = list.get(position);
        return true;
    }

    @Override public void onClick(View view) {
        if(menuDialog != null && menuDialog.isShowing()){
            menuDialog.dismiss();
        }
        switch (view.getId()){
            case R.id.menu_delete:
                // The reply goes to deltHandler rather than the paging handler mhandler.
                DeleteMyOrderRequest request = new DeleteMyOrderRequest(mBean.id,deltHandler);
                request.doPostWithJson(DeleteMyOrderRequest.class.getSimpleName());
                // deltHandler dismisses this once the server answers.
                progressDialog.show();
                break;
        }
    }
}
