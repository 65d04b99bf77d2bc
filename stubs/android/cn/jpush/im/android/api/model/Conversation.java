// Stand-in for the JMessage IM SDK, which no registry serves: a one-to-one conversation of the signed-in user.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageServer;

public class Conversation {

    private final String owner;
    private final String peer;
    private final long createTime;
    /** Kept by the IM server, which appends each message sent or received in this conversation. */
    private final List<Message> messages;

    public Conversation(String owner, String peer, long createTime, List<Message> messages) {
        this.owner = owner;
        this.peer = peer;
        this.createTime = createTime;
        this.messages = messages;
    }

    /**
     * The signed-in user's conversation with userName, made when there is none yet; null when no
     * one is signed in.
     */
    public static Conversation createSingleConversation(String userName) {
        return JMessageServer.conversation(JMessageServer.loggedInUser(), userName, true);
    }

    /**
     * The peer's profile (a UserInfo); just the user name when the peer is not registered.
     */
    public Object getTargetInfo() {
        UserInfo info = JMessageServer.userInfo(peer);
        return info != null ? info : new UserInfo(peer, null, null);
    }

    /**
     * The peer's nickname, or its user name when it has none.
     */
    public String getTitle() {
        UserInfo info = JMessageServer.userInfo(peer);
        if (info != null && info.getNickname() != null && info.getNickname().length() > 0) {
            return info.getNickname();
        }
        return peer;
    }

    /**
     * Every message, oldest first.
     */
    public List<Message> getAllMessage() {
        synchronized (JMessageServer.class) {
            return new ArrayList<Message>(messages);
        }
    }

    public Message getLatestMessage() {
        synchronized (JMessageServer.class) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /**
     * The time of the latest message, or when the conversation was made if it has none.
     */
    public long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest == null ? createTime : latest.getCreateTime();
    }
}
