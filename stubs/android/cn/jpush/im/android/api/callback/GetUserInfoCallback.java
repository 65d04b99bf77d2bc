// Stand-in for the JMessage IM SDK, which no registry serves: the callback of JMessageClient.getUserInfo.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoCallback {

    /**
     * status 0 with the user's info, otherwise an error code and a null info.
     */
    public abstract void gotResult(int status, String desc, UserInfo userInfo);
}
