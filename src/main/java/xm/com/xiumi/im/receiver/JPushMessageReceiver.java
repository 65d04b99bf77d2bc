/*
 * Turns each JPush custom message into a MessageBean saved through SharePreferenceManager. It then
 * sends ACTION_NOTICE_SAVED on the in-process local broadcast so an open notice list reloads;
 * other JPush actions are ignored.
 */
package xm.com.xiumi.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.jpush.android.api.JPushInterface;

import xm.com.xiumi.im.tools.SharePreferenceManager;
import xm.com.xiumi.module.message.bean.MessageBean;

/**
 * Keeps each JPush custom message as a notice for the 通知 tab, then tells the app with the local
 * broadcast ACTION_NOTICE_SAVED.
 */
public class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTICE_SAVED = "xm.com.xiumi.NOTICE_SAVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
            MessageBean notice = new MessageBean();
            // A missing or empty title becomes the fixed name 系统消息.
            notice.name = (title == null || title.equals("")) ? "系统消息" : title;
            notice.survey = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            // The time is when this receiver ran, to the minute, not when the message was sent.
            notice.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            notice.skillType = "";
            SharePreferenceManager.addNotice(notice);
            // Sent only after saving, so a receiver that reloads reads the new notice.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_NOTICE_SAVED));
        }
    }
}
