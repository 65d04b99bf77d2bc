// Stand-in for the JMessage IM SDK, which no registry serves: the event telling that the IM session ended.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

public class LoginStateChangeEvent {

    public enum Reason {
        /** The account signed in on another device. */
        user_logout,
        user_password_change,
        user_deleted
    }

    private final Reason reason;
    private final UserInfo myInfo;

    public LoginStateChangeEvent(Reason reason, UserInfo myInfo) {
        this.reason = reason;
        this.myInfo = myInfo;
    }

    public Reason getReason() {
        return reason;
    }

    /**
     * The user whose session ended.
     */
    public UserInfo getMyInfo() {
        return myInfo;
    }
}
