/*
 * Lists the IM conversations held by JMessageClient, newest message first, inside the base list
 * fragment. The base paging call sendRequest and the local reload read the same sorted list.
 * reload runs on resume and on each MessageEvent and pushes the list straight into listView. A tap
 * opens ChatActivity with the same extras that a notification tap uses.
 */
package xm.com.xiumi.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.base.AbsAdapter;
import xm.com.xiumi.base.AbsListFragment;
import xm.com.xiumi.global.ViewHolder;

/**
 * 消息 tab: the IM conversations, the latest first; a tap opens the chat.
 */
public class ConversationListFragment extends AbsListFragment<Conversation> {

    public ConversationListFragment() {
    }

    @Override
    public AbsAdapter<Conversation> getAdapter() {
        return new ConversationAdapter(getActivity(), mhandler);
    }

    @Override
    public void sendRequest(int pageCurrent) {
        // Every page request returns the whole list and pageCurrent is not used; the result goes
        // back to the base handler with what 10 and the count in arg1.
        ArrayList<Conversation> conversations = read();
        android.os.Message msg = mhandler.obtainMessage(10, conversations);
        msg.arg1 = conversations.size();
        msg.sendToTarget();
    }

    private ArrayList<Conversation> read() {
        ArrayList<Conversation> conversations = new ArrayList<>(JMessageClient.getConversationList());
        Collections.sort(conversations, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                // Sorts in descending order of last message date; the long difference is reduced
                // to its sign rather than cast to int, which could overflow and flip the order.
                long diff = b.getLastMsgDate() - a.getLastMsgDate();
                return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
            }
        });
        return conversations;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    /**
     * Any MessageEvent reloads the whole list, whoever sent it.
     */
    public void onEventMainThread(MessageEvent event) {
        reload();
    }

    /**
     * Shows the conversations again, when the list is on screen.
     */
    private void reload() {
        // Skipped before the list view exists or after the view is gone.
        if (listView != null && getView() != null) {
            listView.showRefreshing();
            ArrayList<Conversation> conversations = read();
            // Reading is synchronous, so showRefreshing and hideRefreshing bracket work done on
            // this thread.
            listView.onDataChanged(conversations, conversations.size());
            listView.hideRefreshing();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions at or past the data size are ignored.
        if (i < list.size()) {
            Conversation conversation = list.get(i);
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            // The target is cast to UserInfo, so only single chats fit here, matching IS_GROUP
            // false.
            intent.putExtra(App.TARGET_ID, ((UserInfo) conversation.getTargetInfo()).getUserName());
            intent.putExtra("title", conversation.getTitle());
            intent.putExtra(App.IS_GROUP, false);
            startActivity(intent);
        }
    }

    private static class ConversationAdapter extends AbsAdapter<Conversation> {
        private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        ConversationAdapter(Context context, Handler handler) {
            super(context, handler);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = mInflater.inflate(R.layout.conversation_item, viewGroup, false);
            }
            Conversation conversation = mList.get(i);
            Message latest = conversation.getLatestMessage();
            TextView name = ViewHolder.get(view, R.id.conversation_name);
            TextView content = ViewHolder.get(view, R.id.conversation_content);
            TextView time = ViewHolder.get(view, R.id.conversation_time);
            name.setText(conversation.getTitle());
            // A conversation with no message yet shows empty content; emoticon codes show as
            // pictures.
            content.setText(ChatActivity.getExpressionString(mContext, latest == null ? "" : latest.getText()));
            time.setText(format.format(new Date(conversation.getLastMsgDate())));
            return view;
        }
    }
}
