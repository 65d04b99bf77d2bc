// Stand-in for the JMessage IM SDK, which no registry serves: its client entry point, over the in-memory JMessageServer.
package cn.jpush.im.android.api;

import android.content.Context;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Every callback and event runs on the main thread, after the call has returned.
 */
public class JMessageClient {

    /**
     * Starts the client for this process: no one is signed in and no receiver is registered.
     */
    public static void init(Context context) {
        JMessageServer.init(context.getApplicationContext());
    }

    public static void setNotificationMode(int mode) {
        JMessageServer.setNotificationMode(mode);
    }

    /**
     * receiver's public onEvent(X) / onEventMainThread(X) methods get the events whose type is X
     * (LoginStateChangeEvent, MessageEvent, NotificationClickEvent). Registering twice is ignored.
     */
    public static void registerEventReceiver(Object receiver) {
        JMessageServer.addReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        JMessageServer.removeReceiver(receiver);
    }

    public static void register(String userName, String password, BasicCallback callback) {
        result(callback, JMessageServer.register(userName, password));
    }

    public static void login(String userName, String password, BasicCallback callback) {
        result(callback, JMessageServer.login(userName, password));
    }

    public static void logout() {
        JMessageServer.logout();
    }

    /**
     * The signed-in user's profile, or null when no one is signed in.
     */
    public static UserInfo getMyInfo() {
        String me = JMessageServer.loggedInUser();
        return me == null ? null : JMessageServer.userInfo(me);
    }

    /**
     * Fetches a user's profile; callback may be null.
     */
    public static void getUserInfo(String userName, final GetUserInfoCallback callback) {
        final UserInfo info = JMessageServer.userInfo(userName);
        if (callback == null) {
            return;
        }
        JMessageServer.post(new Runnable() {
            @Override
            public void run() {
                int status = info == null ? JMessageServer.ERROR_NO_SUCH_USER : JMessageServer.OK;
                callback.gotResult(status, JMessageServer.describe(status), info);
            }
        });
    }

    /**
     * Stores the given field of userInfo as the signed-in user's.
     */
    public static void updateMyInfo(UserInfo.Field field, UserInfo userInfo, BasicCallback callback) {
        int status = JMessageServer.ERROR_EMPTY;
        if (field == UserInfo.Field.nickname && userInfo != null) {
            status = JMessageServer.updateNickname(userInfo.getNickname());
        }
        result(callback, status);
    }

    /**
     * Stores a copy of the picture as the signed-in user's avatar.
     */
    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        result(callback, JMessageServer.updateAvatar(avatar));
    }

    /**
     * Messages from blacklisted users are refused.
     */
    public static void addUsersToBlacklist(List<String> userNames, BasicCallback callback) {
        result(callback, JMessageServer.blacklist(userNames, true));
    }

    public static void delUsersFromBlacklist(List<String> userNames, BasicCallback callback) {
        result(callback, JMessageServer.blacklist(userNames, false));
    }

    /**
     * The signed-in user's conversations, in the order they were made; empty when no one is
     * signed in.
     */
    public static List<Conversation> getConversationList() {
        return JMessageServer.conversationsOf(JMessageServer.loggedInUser());
    }

    /**
     * The signed-in user's conversation with userName, or null when there is none.
     */
    public static Conversation getSingleConversation(String userName) {
        return JMessageServer.conversation(JMessageServer.loggedInUser(), userName, false);
    }

    /**
     * Deletes the signed-in user's conversation with userName and its messages (the peer keeps
     * its own).
     */
    public static boolean deleteSingleConversation(String userName) {
        return JMessageServer.deleteConversation(JMessageServer.loggedInUser(), userName);
    }

    /**
     * Sends text from the signed-in user to userName; on success it is kept, with its time, in
     * both users' conversations.
     */
    public static void sendSingleTextMessage(String userName, String text, BasicCallback callback) {
        result(callback, JMessageServer.send(JMessageServer.loggedInUser(), userName, text,
                new cn.jpush.im.android.api.model.Message[1]));
    }

    private static void result(final BasicCallback callback, final int status) {
        if (callback == null) {
            return;
        }
        JMessageServer.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(status, JMessageServer.describe(status));
            }
        });
    }
}
