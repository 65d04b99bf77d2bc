/*
 * Opens ChatActivity with the sender of a tapped IM notification. Creating an instance registers
 * it with JMessageClient, which is how it receives NotificationClickEvent through onEvent.
 */
package xm.com.xiumi.im.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.UserInfo;

import xm.com.xiumi.app.App;
import xm.com.xiumi.im.activity.ChatActivity;

/**
 * Opens the chat with the sender when the notification of an IM message is tapped.
 */
public class NotificationClickEventReceiver {
    private Context mContext;

    public NotificationClickEventReceiver(Context context) {
        mContext = context;
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(NotificationClickEvent event) {
        UserInfo from = event.getMessage().getFromUser();
        String title = from.getNickname();
        // An empty nickname falls back to the user name, the same fallback ChatActivity applies to
        // its title.
        if (title == null || title.equals("")) {
            title = from.getUserName();
        }
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra(App.TARGET_ID, from.getUserName());
        intent.putExtra("title", title);
        intent.putExtra(App.IS_GROUP, false);
        // Needed because mContext need not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
