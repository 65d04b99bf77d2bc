/*
 * Wraps JMessageClient for chat login, sign-up, blacklisting, clearing conversations and profile
 * updates, behind a lazily made singleton. Results of login, sign-up and nickname changes reach
 * the registered IMListeners as raw status codes. Blacklist results show a toast instead.
 * Listeners are added and removed through addIMListener and removeIMListener and are kept until
 * destroy.
 */
package xm.com.xiumi.im;

import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import xm.com.xiumi.module.login.Account;
import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.util.ToastUtil;

public class JpushModule {


    private static JpushModule module = null;
    
    /**
     * Iteration works on a snapshot, so a listener can add or remove listeners inside a callback
     * without disturbing the loop.
     */
    private CopyOnWriteArrayList<IMListener> listeners = new CopyOnWriteArrayList<IMListener>();
    
    private JpushModule(){
        module = this;
    }

    public static JpushModule getModule(){
        synchronized(JpushModule.class){
            if(module == null) module = new JpushModule();
        }
        return module;
    }


   //登录IM
    public void loginToIM(){
        AccountModule accountModule = AccountModule.getModule();
        Account account = accountModule.getAccount();
        if(account != null) {
            // The account's mobile serves as both user name and password. With no account, nothing
            // is sent and no listener hears back.
            JMessageClient.login(account.mobile, account.mobile, new BasicCallback() {
                @Override
                public void gotResult(int status, String desc) {
                    for(IMListener l:listeners)l.loginStatus(status);
                }
            });
        }
    }
    //退出IM
    public void logoutIM(){
        JMessageClient.logout();
    }


    //注册IM
    public void registerToIM(String userId, String password){
        JMessageClient.register(userId, password, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                for(IMListener l:listeners)l.registerStatus(status);
            }
        });

    }
    //拉黑
    public void blackTOIM(String userName){
        List<String> list = new ArrayList<String>();
        list.add(userName);
        JMessageClient.addUsersToBlacklist(list, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                // Status 0 means success. Any other status is shown in a toast as a bare number.
                if (status == 0) {
                    Log.d("FriendInfoController", "add user to black list success!");
                    ToastUtil.toast("拉黑成功");
                } else {
                    ToastUtil.toast(""+status);
                }
            }
        });
    }
    //取消拉黑
    public void delBlackTOIM(String userName){
        List<String> list = new ArrayList<String>();
        list.add(userName);
        JMessageClient.delUsersFromBlacklist(list, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status == 0) {
                    ToastUtil.toast("已从黑名单移除");
                } else {
                    ToastUtil.toast(""+status);
                }
            }
        });
    }
    //清除会话
    public void clearMsgs(){
        List<Conversation> cons = JMessageClient.getConversationList();
        // Each conversation's target is cast to UserInfo, so this expects one-to-one conversations
        // only.
        for(Conversation item:cons)
            JMessageClient.deleteSingleConversation(((UserInfo) item.getTargetInfo()).getUserName());
    }
    //修改昵称
    public void updateNickName(String nickName){
        // A null or empty name is ignored, and no listener is notified.
        if(nickName != null && !nickName.equals("")){
            UserInfo userInfo = JMessageClient.getMyInfo();
            // The name is first set on the locally held info, and then only the nickname field is
            // sent.
            userInfo.setNickname(nickName);
            JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback(false) {

                @Override
                public void gotResult(int status, String desc) {
                    for(IMListener l:listeners)l.updateNickName(status);

                }
            });
        }

    }

    //修改头像
    public void updateJpushHead(File file){
        // The result is discarded, and nothing here calls any listener's updateHeadimg.
        JMessageClient.updateUserAvatar(file, new BasicCallback(false) {
            @Override
            public void gotResult(int status, String desc) {

            }
        });

    }

    public void destroy(){
       // The check on the list means a second call does nothing. getModule then builds a new
       // instance with a fresh list.
       if(listeners != null){
           listeners.clear();
           listeners = null;
           module = null;
       }
    }
    
    public void addIMListener(IMListener listener){
	    listeners.add(listener);
    }
    
    public void removeIMListener(IMListener listener){
	    listeners.remove(listener);
    }

    public interface IMListener{
        void loginStatus(int status);
        void registerStatus(int status);
        void updateNickName(int status);
        void updateHeadimg(int status);
    }


    /**
     * Empty implementations let a listener override only the callbacks it needs.
     */
    public static class IMListenerAdapter implements IMListener{

        @Override
        public void loginStatus(int status) {

        }

        @Override
        public void registerStatus(int status) {

        }

        @Override
        public void updateNickName(int status) {

        }

        @Override
        public void updateHeadimg(int status) {

        }
    }
}
