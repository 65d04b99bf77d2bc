/*
 * Message list screen that fills its list with hard-coded sample MessageBean rows instead of
 * fetched data. onCreateView lets the superclass build the view, then builds four sample beans and
 * pushes eleven list entries into listView. It installs a refresh listener that appends one more
 * entry on each pull. sendRequest and onItemClick do nothing, so paging and taps have no effect.
 */
package xm.com.xiumi.module.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.base.AbsListFragment;
import xm.com.xiumi.module.message.adapter.MessageAdapter;
import xm.com.xiumi.module.message.bean.MessageBean;
import xm.com.xiumi.widget.listview.SwipeRefreshLoadingListView;

public class MessageFragment extends AbsListFragment<MessageBean>{
    private List<MessageBean> testList = new ArrayList<>();
    private MessageBean mb;

    /**
     * Empty, so whatever start index the list asks for, no data is loaded.
     */
    @Override
    public void sendRequest(int startIndex) {

    }

    @Override
    public AbsAdapter<MessageBean> getAdapter() {
        return new MessageAdapter(getActivity(), mhandler);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The same four bean instances are added repeatedly, so equal rows in the list share one
        // object.
        mb = new MessageBean();
        mb.icon = R.drawable.message_type_chat;
        mb.name = "系统消息";
        mb.time = "2016-11-12";
        mb.survey = "欢迎注册使用秀觅";
        mb.skillType = "";

        MessageBean mb1 = new MessageBean();
        mb1.icon = R.drawable.message_type_groupchat;
        mb1.name = "小橙子。";
        mb1.time = "2015-11-13";
        mb1.survey = "线下报价：700.00元/次  留言：模特礼仪接单。";
        mb1.skillType = "平面设计";

        MessageBean mb2 = new MessageBean();
        mb2.icon = R.drawable.message_type_note;
        mb2.name = "晨光  米洛 ";
        mb2.time = "下午  03:01";
        mb2.survey = "你好，我是晨光  米洛，有什么需要的，请call我 ";
        mb2.skillType = "模特";

        MessageBean mb3 = new MessageBean();
        mb3.icon = R.drawable.message_type_recommend;
        mb3.name = "给自己想要的";
        mb3.time = "下午  03:01";
        mb3.survey = "给自己想要的，对自己好点，活着就要活出精彩";
        mb3.skillType = "出租";

        // Three rounds of adds give 4 + 4 + 3 = 11 entries: mb to mb3 twice, then mb, mb1 and mb2.
        testList.add(mb);
        testList.add(mb1);
        testList.add(mb2);
        testList.add(mb3);

        testList.add(mb);
        testList.add(mb1);
        testList.add(mb2);
        testList.add(mb3);

        testList.add(mb);
        testList.add(mb1);
        testList.add(mb2);

        // The full list size is passed as the count, 11 here.
        listView.onDataChanged(testList, testList.size());
        listView.hideRefreshing();
        listView.setOnRefreshListener(new SwipeRefreshLoadingListView.OnListViewRefreshListener() {
            @Override
            public void onRefresh() {
                listView.showRefreshing();
                // Each refresh appends mb again, so the count goes 11, 12, 13 and so on. The
                // spinner is shown and hidden in the same call.
                testList.add(mb);
                listView.onDataChanged(testList, testList.size());
                listView.hideRefreshing();
            }
        });

        return view;
    }
}
