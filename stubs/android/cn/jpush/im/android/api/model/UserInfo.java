// Stand-in for the JMessage IM SDK, which no registry serves: a snapshot of an IM user's profile.
package cn.jpush.im.android.api.model;

import java.io.File;

/**
 * A copy of what the in-memory IM server holds for a user; changing it changes nothing until it is
 * sent back with JMessageClient.updateMyInfo.
 */
public class UserInfo {

    public enum Field {
        nickname
    }

    private final String userName;
    private String nickname;
    private final File avatarFile;

    public UserInfo(String userName, String nickname, File avatarFile) {
        this.userName = userName;
        this.nickname = nickname;
        this.avatarFile = avatarFile;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The stored avatar picture, or null when the user never uploaded one.
     */
    public File getAvatarFile() {
        return avatarFile;
    }
}
