/*
 * Lists the notices stored by SharePreferenceManager, each given the note icon. A local receiver
 * for ACTION_NOTICE_SAVED, live as long as the fragment's view, reloads the list when
 * JPushMessageReceiver saves a notice. onResume also reloads, to pick up notices saved while the
 * fragment was away.
 */
package xm.com.xiumi.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;

import xm.com.xiumi.R;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.base.AbsListFragment;
import xm.com.xiumi.im.receiver.JPushMessageReceiver;
import xm.com.xiumi.im.tools.SharePreferenceManager;
import xm.com.xiumi.module.message.adapter.MessageAdapter;
import xm.com.xiumi.module.message.bean.MessageBean;

/**
 * 通知 tab: the notices received through JPush, the latest first.
 */
public class ShoommeeMessageFragment extends AbsListFragment<MessageBean> {

    private BroadcastReceiver noticeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };

    public ShoommeeMessageFragment() {
    }

    @Override
    public AbsAdapter<MessageBean> getAdapter() {
        return new MessageAdapter(getActivity(), mhandler);
    }

    @Override
    public void sendRequest(int pageCurrent) {
        // Every page returns all stored notices and pageCurrent is not used; they are posted to
        // the base handler with what 10 and the count in arg1.
        ArrayList<MessageBean> notices = read();
        android.os.Message msg = mhandler.obtainMessage(10, notices);
        msg.arg1 = notices.size();
        msg.sendToTarget();
    }

    private ArrayList<MessageBean> read() {
        ArrayList<MessageBean> notices = new ArrayList<>(SharePreferenceManager.getNotices());
        for (MessageBean notice : notices) {
            // The icon is set here for display, on every read.
            notice.icon = R.drawable.message_type_note;
        }
        return notices;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered with the view and removed in onDestroyView, so broadcasts reload the list
        // only while a view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(noticeReceiver,
                new IntentFilter(JPushMessageReceiver.ACTION_NOTICE_SAVED));
        return view;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(noticeReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    /**
     * Shows the notices again, when the list is on screen.
     */
    private void reload() {
        // Skipped before the list view exists or after the view is gone.
        if (listView != null && getView() != null) {
            listView.showRefreshing();
            ArrayList<MessageBean> notices = read();
            // The list is replaced whole with the notices and their count.
            listView.onDataChanged(notices, notices.size());
            listView.hideRefreshing();
        }
    }

    /**
     * Tapping a notice does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
