/*
 * Message codes for the chat login result and for the login-status check.
 */
package xm.com.xiumi.im;

public class JPushConstance {
    public static final int Login_failed = 137;//登陆聊天失败
    public static final int Login_succ = 136;//登陆聊天成功
    public static final int WHAT_LOGIN_IM_STATUS = 135;//判断登陆聊天的状态
}
