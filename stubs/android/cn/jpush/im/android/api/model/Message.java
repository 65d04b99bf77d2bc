// Stand-in for the JMessage IM SDK, which no registry serves: a text message of a one-to-one conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageServer;

public class Message {

    private final String fromName;
    private final String targetID;
    private final String text;
    private final long createTime;

    public Message(String fromName, String targetID, String text, long createTime) {
        this.fromName = fromName;
        this.targetID = targetID;
        this.text = text;
        this.createTime = createTime;
    }

    /**
     * The sender's current profile.
     */
    public UserInfo getFromUser() {
        return JMessageServer.userInfo(fromName);
    }

    /**
     * The user name the message was sent to.
     */
    public String getTargetID() {
        return targetID;
    }

    public String getText() {
        return text;
    }

    /**
     * Milliseconds since the epoch, taken when the message was sent.
     */
    public long getCreateTime() {
        return createTime;
    }
}
