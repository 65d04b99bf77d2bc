/*
 * Lists favourite entries page by page. Tapping a row opens that member's detail screen, and a
 * long press offers to delete the row. Paging goes through sendRequest, which posts a
 * GetMyFavRequest; its reply arrives on the inherited mhandler. A long press stores the row in
 * fBean and shows a menu. Choosing delete posts a DeleteFavouriteRequest that replies to
 * deleteHandler, and the row is taken out of the list only after the server reports success.
 */
package xm.com.xiumi.module.favourite;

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
import xm.com.xiumi.module.favourite.adapter.FavouriteAdapter;
import xm.com.xiumi.module.favourite.bean.Favourite;
import xm.com.xiumi.module.favourite.request.DeleteFavouriteRequest;
import xm.com.xiumi.module.favourite.request.GetMyFavRequest;
import xm.com.xiumi.module.userdetail.UserDetailActivity;
import xm.com.xiumi.util.ToastUtil;

public class FavouriteListFragment extends AbsListFragment<Favourite> implements
        AdapterView.OnItemLongClickListener,View.OnClickListener {

    private AlertDialog menuDialog;
    private ProgressDialog progressDialog;
    private Favourite fBean = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listView.setOnLongItemClickListener(this);
        View menuView = inflater.inflate(R.layout.alert_menu_layout, null);
        TextView edit = ViewHolder.get(menuView, R.id.menu_edit);
        TextView delete= ViewHolder.get(menuView, R.id.menu_delete);
        // The shared menu layout also has an edit entry. Hiding it leaves delete as the only
        // choice, and only delete gets this fragment as its click listener.
        edit.setVisibility(View.GONE);
        delete.setOnClickListener(this);
        // Both dialogs are built once for each created view and then reused for every long press.
        menuDialog = new AlertDialog.Builder(getActivity()).setMessage("请选择").setView(menuView).create();
        progressDialog = new ProgressDialog(getActivity(), 0);
        // Touching outside the progress dialog does not cancel it, so it stays up until
        // deleteHandler dismisses it when a reply arrives.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请稍候...");
        return view;
    }

    @Override
    public void sendRequest(int startIndex) {
        GetMyFavRequest request = new GetMyFavRequest(this.mhandler, PAGESIZE, startIndex);
        request.doPostWithJson(GetMyFavRequest.class.getSimpleName());
    }

    @Override
    public AbsAdapter<Favourite> getAdapter() {
        return new FavouriteAdapter(getActivity(), this.mhandler);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        // The detail screen receives the favourite's id field, not its memberid field, under the
        // extra key memberid.
        intent.putExtra("memberid", this.list.get(i).id);
        getActivity().startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        menuDialog.show();
        // fBean is the one slot the delete path reads. It is read once to build the request and
        // again when the reply arrives, so a second long press in between changes which row gets
        // removed.
        fBean = list.get(i);
        return true;
    }

    @Override
    public void onClick(View view) {
        // The menu is closed first so it does not stay on screen above the progress dialog.
        if (menuDialog!=null && menuDialog.isShowing())
            menuDialog.dismiss();
        switch (view.getId()) {
            case R.id.menu_delete :
                // The favourite's id is sent to the server as tomemberid.
                DeleteFavouriteRequest request = new DeleteFavouriteRequest(fBean.id, deleteHandler);
                request.doPostWithJson(DeleteFavouriteRequest.class.getSimpleName());
                progressDialog.show();
                break;
        }
    }

    private Handler deleteHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            switch (msg.what) {
                // The toast uses a fixed text and ignores the server's Msg carried in msg.obj.
                case -10 :
                    ToastUtil.toast("删除失败");
                    break;
                case 10 :
                    // The contains check means a row no longer in the list is left alone, and no
                    // success toast is shown for it.
                    if ( list.contains(fBean) && adapter!=null) {
                        list.remove(fBean);
                        adapter.notifyDataSetChanged();
                        ToastUtil.toast("删除成功");
                    }
                    break;
            }
        }
    };
}
