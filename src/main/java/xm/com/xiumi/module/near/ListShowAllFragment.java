/*
 * Paged list of skills for one type, passed in the arguments by newInstance. Pulling down restarts
 * at page 1; pulling up asks for pageIndex, which mhandler advances after each non-empty page.
 * searchRequest stores filters that every later request sends. A static flag shared by all
 * instances, toggled in onResume when the list is empty, makes the next onCreateView send a
 * request right away.
 */
package xm.com.xiumi.module.near;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.base.BaseFragment;
import xm.com.xiumi.module.near.adapter.NearAdapterNew;
import xm.com.xiumi.module.near.domain.NearBean;
import xm.com.xiumi.module.near.request.GetAllSkillRequest;
import xm.com.xiumi.module.userdetail.UserDetailActivity;

public class ListShowAllFragment extends BaseFragment {

    public static final String ARGUMENT_NAME = "argument";
    /**
     * Static, so one instance's onResume changes what the next instance does in onCreateView.
     */
    private static boolean isSendMsg = false;
    @Bind(R.id.show_list)
    PullToRefreshListView listView;
    /**
     * Read from the arguments in onCreateView and sent with every request.
     */
    private String type = "";// 技能类型
    private String search_sex = "";
    private String search_distance = "";
    private String search_age = "";
    private String search_price = "";
    private String search_keyWorld = "";

    private int pageIndex = 1;
    private NearAdapterNew adapter = null;// 适配器
    /**
     * what 10 carries a page of NearBean; an empty page leaves pageIndex unchanged. Both cases
     * fall through to the break.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    List<NearBean> page = (List<NearBean>) msg.obj;
                    if (page == null || page.size() <= 0) {
                    } else {
                        adapter.setList(page);
                        // Example: after page 1 arrives pageIndex is 2, so the next pull-up
                        // requests page 2.
                        pageIndex++;
                        adapter.notifyDataSetChanged();
                    }
                case -10:

                    break;
            }
            // Runs for every message so the refresh indicator always stops.
            listView.onRefreshComplete();
        }
    };

    public static ListShowAllFragment newInstance(String type) {
        ListShowAllFragment f = new ListShowAllFragment();
        Bundle b = new Bundle();
        b.putString(ARGUMENT_NAME, type);
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.xiumi_show_all, container, false);
        type = getArguments().getString(ARGUMENT_NAME);
        ButterKnife.bind(this, v);
        adapter = new NearAdapterNew(getContext());
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is reduced by one, so row position 1 maps to the first bean.
                NearBean bean = adapter.getList().get(i - 1);// 跳转到个人主页或者详情页
                Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                intent.putExtra("memberid", bean.memberid);
                intent.putExtra("Mobile", bean.mobile);
                getActivity().startActivity(intent);

            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts paging and empties the current list.
                pageIndex = 1;
                sendRequest(pageIndex);
                adapter.getList().clear();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                sendRequest(pageIndex);

            }
        });

        // Example: onResume sets the flag with an empty list; this view creation then sends a
        // request and clears it again.
        if (isSendMsg == true) {
            sendRequest(pageIndex);
            isSendMsg = !isSendMsg;
        }
        // Puts the list into its refreshing state one second after the view is created, with no
        // user pull.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setRefreshing();
            }
        }, 1000L);
        return v;
    }

    /**
     * Resets to page 1 and requests with the new filters; pull-ups then keep sending the same
     * filters.
     */
    public void searchRequest(String search_sex, String search_distance, String search_age,
                              String search_price, String search_keyWorld) {


        this.search_sex = search_sex;
        this.search_distance = search_distance;
        this.search_age = search_age;
        this.search_price = search_price;
        this.search_keyWorld = search_keyWorld;

        pageIndex = 1;
        sendRequest(pageIndex);


    }

    public void sendRequest(int pageIndex) {
        GetAllSkillRequest request = new GetAllSkillRequest(type, pageIndex, mhandler,
                search_sex, search_distance, search_age, search_price, search_keyWorld);
        request.doPostWithJson(GetAllSkillRequest.class.getSimpleName());


    }

    @Override
    public void onResume() {
        super.onResume();
        // Toggles the flag when the adapter exists and its list is empty.
        if (adapter != null && (adapter.getList().size() <= 0 || adapter.getList() == null)) {
            isSendMsg = !isSendMsg;// 列表为空时切换发送请求的标记
        }
    }
}
