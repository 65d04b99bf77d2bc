// Stand-in for the JMessage IM SDK, which no registry serves: the IM service itself, kept in memory in the app process, with the hooks a run or a test uses to act as the other side.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * The IM server and this device's session. Users, blacklists, avatars and every user's
 * conversations live here for the life of the process (as on a server); the signed-in user and
 * the event receivers belong to the app and are dropped by JMessageClient.init.
 *
 * Hooks for runs and tests (all on the main thread): {@link #receiveTextMessage} (a peer writes to
 * the signed-in user), {@link #sendTextMessage} (any user writes to any user),
 * {@link #loginElsewhere} (the account signs in on another device: LoginStateChangeEvent with
 * user_logout), {@link #changeLoginState}, {@link #clickNotification}, {@link #userInfo},
 * {@link #loggedInUser}, {@link #conversation}, {@link #isInBlacklist}, {@link #reset}.
 */
public final class JMessageServer {

    private static final String TAG = "JMessageServer";

    public static final int OK = 0;
    public static final int ERROR_NOT_INITIALIZED = 1001;
    public static final int ERROR_NOT_LOGGED_IN = 1002;
    public static final int ERROR_USER_EXISTS = 1003;
    public static final int ERROR_NO_SUCH_USER = 1004;
    public static final int ERROR_WRONG_PASSWORD = 1005;
    public static final int ERROR_BLACKLISTED = 1006;
    public static final int ERROR_FILE = 1007;
    public static final int ERROR_EMPTY = 1008;

    private static class User {
        final String name;
        final String password;
        String nickname;
        File avatar;
        final Set<String> blacklist = new HashSet<String>();

        User(String name, String password) {
            this.name = name;
            this.password = password;
        }
    }

    private static class ConversationRecord {
        final Conversation conversation;
        final List<Message> messages;

        ConversationRecord(Conversation conversation, List<Message> messages) {
            this.conversation = conversation;
            this.messages = messages;
        }
    }

    private static final Map<String, User> users = new HashMap<String, User>();
    /** owner -> peer -> conversation, in the order they were made. */
    private static final Map<String, Map<String, ConversationRecord>> conversations =
            new HashMap<String, Map<String, ConversationRecord>>();
    private static final CopyOnWriteArrayList<Object> receivers = new CopyOnWriteArrayList<Object>();
    private static Context context;
    private static String loggedIn;
    private static int notificationMode;

    private JMessageServer() {
    }

    // ---- hooks -------------------------------------------------------------------------------

    /**
     * Forgets every user, conversation, session and receiver.
     */
    public static synchronized void reset() {
        users.clear();
        conversations.clear();
        receivers.clear();
        loggedIn = null;
    }

    /**
     * The peer fromUser (registered with its name as password when it is new) sends text to the
     * signed-in user, whose receivers get a MessageEvent. Returns the message, or null when no one
     * is signed in or the signed-in user has blacklisted fromUser.
     */
    public static Message receiveTextMessage(String fromUser, String text) {
        String me;
        synchronized (JMessageServer.class) {
            me = loggedIn;
            if (me == null) {
                return null;
            }
            if (!users.containsKey(fromUser)) {
                users.put(fromUser, new User(fromUser, fromUser));
            }
        }
        return sendTextMessage(fromUser, me, text);
    }

    /**
     * fromUser sends text to toUser, as if from fromUser's own device. Returns the message, or null
     * when either is not registered or toUser has blacklisted fromUser.
     */
    public static Message sendTextMessage(String fromUser, String toUser, String text) {
        Message[] sent = new Message[1];
        send(fromUser, toUser, text, sent);
        return sent[0];
    }

    /**
     * The signed-in account signs in on another device: this device's session ends and the
     * receivers get a LoginStateChangeEvent with Reason.user_logout.
     */
    public static void loginElsewhere() {
        changeLoginState(LoginStateChangeEvent.Reason.user_logout);
    }

    /**
     * Ends this device's session for the given reason and tells the receivers, with the user who
     * was signed in. Does nothing when no one is signed in.
     */
    public static void changeLoginState(LoginStateChangeEvent.Reason reason) {
        UserInfo me;
        synchronized (JMessageServer.class) {
            if (loggedIn == null) {
                return;
            }
            me = userInfo(loggedIn);
            loggedIn = null;
        }
        deliver(new LoginStateChangeEvent(reason, me));
    }

    /**
     * The user taps the notification of a received message: the receivers get a
     * NotificationClickEvent.
     */
    public static void clickNotification(Message message) {
        deliver(new NotificationClickEvent(message));
    }

    /**
     * A copy of the user's profile, or null when the name is not registered.
     */
    public static synchronized UserInfo userInfo(String userName) {
        User user = users.get(userName);
        if (user == null) {
            return null;
        }
        return new UserInfo(user.name, user.nickname, user.avatar);
    }

    /**
     * The user name signed in on this device, or null.
     */
    public static synchronized String loggedInUser() {
        return loggedIn;
    }

    /**
     * owner's conversation with peer; when there is none it is made if create is set, else null.
     * Null when owner is null.
     */
    public static synchronized Conversation conversation(String owner, String peer, boolean create) {
        if (owner == null || peer == null) {
            return null;
        }
        ConversationRecord record = record(owner, peer, create);
        return record == null ? null : record.conversation;
    }

    public static synchronized boolean isInBlacklist(String owner, String userName) {
        User user = users.get(owner);
        return user != null && user.blacklist.contains(userName);
    }

    public static synchronized int getNotificationMode() {
        return notificationMode;
    }

    // ---- used by JMessageClient ----------------------------------------------------------------

    static synchronized void init(Context appContext) {
        context = appContext;
        loggedIn = null;
        receivers.clear();
    }

    static synchronized void setNotificationMode(int mode) {
        notificationMode = mode;
    }

    static void addReceiver(Object receiver) {
        receivers.addIfAbsent(receiver);
    }

    static void removeReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    static synchronized int register(String userName, String password) {
        if (isEmpty(userName) || isEmpty(password)) {
            return ERROR_EMPTY;
        }
        if (users.containsKey(userName)) {
            return ERROR_USER_EXISTS;
        }
        users.put(userName, new User(userName, password));
        return OK;
    }

    static synchronized int login(String userName, String password) {
        User user = users.get(userName);
        if (user == null) {
            return ERROR_NO_SUCH_USER;
        }
        if (!user.password.equals(password)) {
            return ERROR_WRONG_PASSWORD;
        }
        loggedIn = userName;
        return OK;
    }

    static synchronized void logout() {
        loggedIn = null;
    }

    static synchronized int updateNickname(String nickname) {
        if (loggedIn == null) {
            return ERROR_NOT_LOGGED_IN;
        }
        users.get(loggedIn).nickname = nickname;
        return OK;
    }

    static int updateAvatar(File picture) {
        String me;
        Context ctx;
        synchronized (JMessageServer.class) {
            me = loggedIn;
            ctx = context;
        }
        if (me == null) {
            return ERROR_NOT_LOGGED_IN;
        }
        if (ctx == null) {
            return ERROR_NOT_INITIALIZED;
        }
        if (picture == null || !picture.isFile()) {
            return ERROR_FILE;
        }
        File dir = new File(ctx.getFilesDir(), "jmessage/avatars");
        dir.mkdirs();
        File stored = new File(dir, me);
        try {
            copy(picture, stored);
        } catch (IOException e) {
            return ERROR_FILE;
        }
        synchronized (JMessageServer.class) {
            User user = users.get(me);
            if (user != null) {
                user.avatar = stored;
            }
        }
        return OK;
    }

    static synchronized int blacklist(List<String> userNames, boolean add) {
        if (loggedIn == null) {
            return ERROR_NOT_LOGGED_IN;
        }
        for (String name : userNames) {
            if (!users.containsKey(name)) {
                return ERROR_NO_SUCH_USER;
            }
        }
        Set<String> list = users.get(loggedIn).blacklist;
        if (add) {
            list.addAll(userNames);
        } else {
            list.removeAll(userNames);
        }
        return OK;
    }

    static synchronized List<Conversation> conversationsOf(String owner) {
        List<Conversation> list = new ArrayList<Conversation>();
        if (owner != null && conversations.containsKey(owner)) {
            for (ConversationRecord record : conversations.get(owner).values()) {
                list.add(record.conversation);
            }
        }
        return list;
    }

    static synchronized boolean deleteConversation(String owner, String peer) {
        return owner != null && conversations.containsKey(owner)
                && conversations.get(owner).remove(peer) != null;
    }

    /**
     * Sends a text message and puts it into both users' conversations; the receiver's device gets
     * a MessageEvent when it is the one signed in here.
     */
    static int send(String fromUser, String toUser, String text, Message[] sent) {
        Message message;
        boolean toThisDevice;
        synchronized (JMessageServer.class) {
            if (fromUser == null) {
                return ERROR_NOT_LOGGED_IN;
            }
            if (isEmpty(text)) {
                return ERROR_EMPTY;
            }
            if (!users.containsKey(fromUser) || !users.containsKey(toUser)) {
                return ERROR_NO_SUCH_USER;
            }
            if (users.get(toUser).blacklist.contains(fromUser)) {
                return ERROR_BLACKLISTED;
            }
            message = new Message(fromUser, toUser, text, System.currentTimeMillis());
            record(fromUser, toUser, true).messages.add(message);
            if (!toUser.equals(fromUser)) {
                record(toUser, fromUser, true).messages.add(message);
            }
            toThisDevice = toUser.equals(loggedIn) && !fromUser.equals(loggedIn);
        }
        sent[0] = message;
        if (toThisDevice) {
            deliver(new MessageEvent(message));
        }
        return OK;
    }

    static String describe(int status) {
        switch (status) {
            case OK:
                return "ok";
            case ERROR_NOT_INITIALIZED:
                return "not initialized";
            case ERROR_NOT_LOGGED_IN:
                return "not logged in";
            case ERROR_USER_EXISTS:
                return "user exists";
            case ERROR_NO_SUCH_USER:
                return "user not exist";
            case ERROR_WRONG_PASSWORD:
                return "wrong password";
            case ERROR_BLACKLISTED:
                return "blocked by the receiver";
            case ERROR_FILE:
                return "file not readable";
            case ERROR_EMPTY:
                return "empty argument";
            default:
                return "error " + status;
        }
    }

    /**
     * Runs r on the main thread, after what is already queued there.
     */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Calls, on the main thread, every public onEvent(X) and onEventMainThread(X) of the registered
     * receivers whose X accepts the event. A receiver that throws is logged and skipped.
     */
    static void deliver(final Object event) {
        post(new Runnable() {
            @Override
            public void run() {
                for (Object receiver : receivers) {
                    for (Method m : receiver.getClass().getMethods()) {
                        if ((m.getName().equals("onEvent") || m.getName().equals("onEventMainThread"))
                                && m.getParameterTypes().length == 1
                                && m.getParameterTypes()[0].isInstance(event)) {
                            try {
                                m.setAccessible(true);
                                m.invoke(receiver, event);
                            } catch (IllegalAccessException e) {
                                Log.e(TAG, "cannot call " + m, e);
                            } catch (InvocationTargetException e) {
                                Log.e(TAG, m + " failed", e.getCause());
                            }
                        }
                    }
                }
            }
        });
    }

    // ---- internals -----------------------------------------------------------------------------

    private static ConversationRecord record(String owner, String peer, boolean create) {
        Map<String, ConversationRecord> mine = conversations.get(owner);
        if (mine == null) {
            if (!create) {
                return null;
            }
            mine = new LinkedHashMap<String, ConversationRecord>();
            conversations.put(owner, mine);
        }
        ConversationRecord record = mine.get(peer);
        if (record == null && create) {
            List<Message> messages = new ArrayList<Message>();
            record = new ConversationRecord(
                    new Conversation(owner, peer, System.currentTimeMillis(), messages), messages);
            mine.put(peer, record);
        }
        return record;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
