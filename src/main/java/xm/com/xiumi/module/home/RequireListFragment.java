/*
 * Pages through requirement items fetched by a JSON POST, filtered by a keyword and by a type
 * taken from the fragment's arguments, and sorted by a sort field and direction. newInstance
 * stores the type under ARGUMENT_NAME, and onCreateView copies it into the type field before the
 * base list view is built. sendRequest posts the current filters with mhandler as the reply
 * target. searchRequest swaps the keyword and restarts at page 1 through the base class's
 * requesting and refreshDue flags. Tapping an item opens UserDetailActivity with that item's id
 * and memberid.
 */
package xm.com.xiumi.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.base.AbsListFragment;
import xm.com.xiumi.module.home.adapter.RequireAdapter;
import xm.com.xiumi.module.home.bean.RequireBean;
import xm.com.xiumi.module.home.request.GetRqeuireListRequest;
import xm.com.xiumi.module.userdetail.UserDetailActivity;

public class RequireListFragment extends AbsListFragment<RequireBean> {

    //  排序字段
    public static final String ORDER_TIME = "id"; //时间排序
    public static final String ORDER_LONG = "gpslong"; //距离排序
    public static final String ORDER_PRICE = "price"; //价格
    public static final String ORDER_HITS = "hits"; //热度排序
    //排序顺序
    public static final String ORDERTYPE_ASC = "asc";
    public static final String ORDERTYPE_DESC = "desc";

    private String keyWord = "";//关键字
    private String type = ""; //类型
    /**
     * With no other setting, requests sort by the gpslong field in ascending order.
     */
    private String sortKey = ORDER_LONG;
    private String sortType = ORDERTYPE_ASC; //排序的顺序
    public static final String ARGUMENT_NAME = "argument";
    public static final String SORT_TYPE = "sortType";

    public static RequireListFragment newInstance(String type) {
        RequireListFragment fragment = new RequireListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_NAME, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The caller supplies the keyword, and later pages keep using it until the next search
     * replaces it.
     */
    public void searchRequest(String keyword) {
        this.keyWord = keyword;
        // Resets to the first page for the new keyword, as a refresh does: a pending first load
        // already brings page 1, and a pending later page is replaced by page 1 when it arrives.
        if (requesting && pageIndex > 1) refreshDue = true;
        pageIndex = 1;
        listView.showRefreshing();
        if (!requesting) {
            sendRequest(pageIndex);
            // Set after sending, so that a second searchRequest made before the reply arrives does
            // not start a parallel request.
            requesting = true;
        }
    }

    //请求接口
    @Override
    public void sendRequest(int pageIndex) {
        // Every request rebuilds its parameters from the current fields, so a page sent after a
        // keyword change uses the new keyword together with the same type and sort.
        GetRqeuireListRequest requester = new GetRqeuireListRequest(mhandler, keyWord, type, "", "", "", "", sortKey, sortType, PAGESIZE, pageIndex);
        requester.doPostWithJson(GetRqeuireListRequest.class.getSimpleName());
    }

    @Override
    public AbsAdapter<RequireBean> getAdapter() {
        return new RequireAdapter(getActivity(), mhandler);
    }

    //item点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row id, not the row position, is used as the index into list, and an id of -1 is
        // skipped, which is the id a list view reports for header and footer rows.
        if (id != -1) {
            RequireBean requireBean = list.get((int) id);
            Intent intent = new Intent(getActivity(), UserDetailActivity.class);
            intent.putExtra("ID", requireBean.id);
            intent.putExtra("memberid", requireBean.memberid);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The type is read before the base class creates the view, so it is already set when
        // requests are sent from then on.
        type = bundle.getString(ARGUMENT_NAME, "");

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
