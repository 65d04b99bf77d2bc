/*
 * Keeps the app-wide login status and current account in a lazily created singleton. A login call
 * posts a LoginRequest whose result code arrives on the handler. On success the handler stores the
 * returned Account, persists it through PrefModule, requests the skill types and notifies the
 * registered AccountListener objects; other codes reset the status and report a failure. Getters
 * fall back to the account saved in preferences when nothing is cached, and logout clears the
 * stored account file, the cache and the IM session.
 */
package xm.com.xiumi.module.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import xm.com.xiumi.R;
import xm.com.xiumi.app.App;
import xm.com.xiumi.base.Module;
import xm.com.xiumi.global.Global;
import xm.com.xiumi.global.NetModule;
import xm.com.xiumi.im.JpushModule;
import xm.com.xiumi.module.login.domain.ReceiveAllTypeEvent;
import xm.com.xiumi.module.login.request.LoginRequest;
import xm.com.xiumi.module.near.request.GetAllSkillRequest;
import xm.com.xiumi.module.near.request.GetAllTypeOfSkillRequest;
import xm.com.xiumi.util.StringUtils;

@SuppressLint("HandlerLeak")
public class AccountModule implements Module {

    public static final int LOGIN_SUCCESS = 2001;
    public static final int LOGIN_FAILED = -2001;
    public static final int STATUS_LOGIN = 2103;
    public static final int STATUS_LOGOUT = 2102;
    public static final int STATUS_OFFLINE = -2003;
    public static final int LOGIN_LOADING = 2100;
    public static final int LOGIN_LOGOUT = 2100;
    /**
     * Shared by every caller through the singleton; a successful login sets it, logout nulls it,
     * and the getters otherwise reload it lazily from PrefModule.
     */
    private static Account account;
    private static AccountModule module = null;
    private static String context;
    /**
     * Becomes LOGIN_SUCCESS only in the handler's success branch, which is the value isLogin
     * checks; each failure branch and logout put it back to STATUS_LOGOUT.
     */
    private int status = STATUS_LOGOUT;
    private PrefModule prefModule = PrefModule.getModule();

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of whichever
     * thread first calls getModule; that thread must have a Looper, and all listener callbacks run
     * on it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Codes come from LoginRequest: -19 fails with an empty message, -10 carries an error
            // string in obj, 2 is ignored and leaves status unchanged, 10 carries the Account, and
            // any other code goes to onLogerror.
            switch (msg.what) {
                case -19:
                    AccountModule.this.status = STATUS_LOGOUT;
                    notifyLogfail("");
                    break;
                case -10:
                    String err = (String) msg.obj;
                    AccountModule.this.status = STATUS_LOGOUT;
                    notifyLogfail(err);
                    break;
                case 2:
                    break;
                case 10:
                    // The account must be assigned before loginSuccessful runs, because that
                    // method reads its mobile, password and coordinates and writes them to
                    // preferences.
                    account = (Account) msg.obj;
                    AccountModule.this.status = LOGIN_SUCCESS;
                    loginSuccessful();
                    notifyLogin();

                    break;
                default:
                    AccountModule.this.status = STATUS_LOGOUT;
                    notifyLogerror();
                    break;
            }
        }
    };

    /**
     * Turns the skill-type result into a ReceiveAllTypeEvent on the EventBus; codes other than 10
     * and -10 post nothing, so subscribers get no event for them.
     */
    private Handler getTypeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -10:
                    ReceiveAllTypeEvent eventfailed = new ReceiveAllTypeEvent();
                    eventfailed.SUCC = false;
                    EventBus.getDefault().post(eventfailed);
                    break;
                case 10:
                    ReceiveAllTypeEvent event = new ReceiveAllTypeEvent();
                    event.SUCC = true;
                    EventBus.getDefault().post(event);
                    break;
            }

        }
    };

    /**
     * The copy-on-write set ignores duplicate registrations, and the notify loops iterate a
     * snapshot, so a listener can remove itself inside its own callback.
     */
    private Set<AccountListener> listeners = new CopyOnWriteArraySet<AccountListener>();

    private AccountModule() {
        module = this;
        this.init();
    }

    public static AccountModule getModule() {
        synchronized (AccountModule.class) {
            if (null == module) {
                module = new AccountModule();
            }
        }

        return module;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
    }

    /**
     * Silent auto-login with the credentials PrefModule holds; if either decrypted value is empty,
     * no request is sent and no listener is called.
     */
    public void login(String longitude, String latitude) {
        String id = prefModule.getAccountID();
        String password = prefModule.getAccountPassword();
        if (StringUtils.isNotEmpty(id) && StringUtils.isNotEmpty(password)) {
            login(id, password, longitude, latitude);
        }
    }

    public void login(String id, String password, String longitude, String latitude) {
        // Without a network only a toast is shown; status stays as it was, and no listener hears
        // about the attempt.
        if (NetModule.getModule().isAvailable()) {
            LoginRequest request = new LoginRequest(handler, id, password, longitude, latitude);
            request.doPostWithJson(LoginRequest.class.getSimpleName());
        } else {
            Toast.makeText(App.getAppContext(), App.getAppContext().getString(R.string.error_no_network), Toast.LENGTH_SHORT).show();
        }
    }

    public void logout(Context ctx) {

        // Clears the same account_shared file PrefModule uses, wiping the stored credentials,
        // account JSON, coordinates and skill types in one step.
        SharedPreferences sp = ctx.getSharedPreferences("account_shared", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear().commit();

        account = null;
        context = null;

        //退出登陆
        JpushModule.getModule().logoutIM();
        // Auto-login is kept in setting_shared, which the clear above does not touch, so it has to
        // be switched off separately.
        prefModule.setLoginAuto(false);

        status = STATUS_LOGOUT;

        // Written after the clear, so the stored login state afterwards is STATUS_LOGOUT (2102)
        // rather than absent.
        prefModule.setLoginState(status);
        notifyLogout();
        JpushModule.getModule().destroy();
    }

    public boolean isLogin() {
        return status == LOGIN_SUCCESS;

    }

    /**
     * 获取所有的技能类别
     */
    private void getAllSkillType() {
        GetAllTypeOfSkillRequest request = new GetAllTypeOfSkillRequest(getTypeHandler);
        request.doPostWithJson(GetAllSkillRequest.class.getSimpleName());
    }

    /**
     * Runs with status already at LOGIN_SUCCESS, so the saved login state is 2001; the account's
     * mobile is saved as the login ID, which login(longitude, latitude) reuses later.
     */
    private void loginSuccessful() {
        getAllSkillType();
        prefModule.setLoginAuto(true);
        prefModule.setAccountPreferences(account.mobile, account.Password);
        prefModule.setAccountInfo(account);
        prefModule.setLongLat(account.gpsposx, account.gpsposy);
        prefModule.setLoginState(status);
    }

    public void clearAccountPref() {
        prefModule.setAccountPreferences("", "");
        prefModule.setLoginAuto(false);
        prefModule.setAccountPhotoURL("");
        prefModule.setAccountNickname("");
    }

    public Account getAccount() {
        if (null == account) {
            account = prefModule.getAccountInfo();
        }
        return account;
    }

    /**
     * Like the other getters, this reloads the account from preferences when none is cached; it
     * returns null when none exists, while the other text getters return an empty string, except
     * getAge, which returns "0".
     */
    public String getUserID() {

        if (null == account) {
            account = PrefModule.getModule().getAccountInfo();
            if (null == account)
                return null;
        }
        return account.id;
    }

    public String getUserName() {
        if (null == account) {
            account = PrefModule.getModule().getAccountInfo();
            if (null == account)
                return "";
        }
        return account.membername;
    }

    public String getUserMobile() {
        if (null == account) {
            account = PrefModule.getModule().getAccountInfo();
            if (null == account)
                return "";
        }
        return account.mobile;
    }

    /**
     * Both setters change only the cached account and need one to be loaded; the change reaches
     * preferences only when setAccountInfo is called again.
     */
    public void setUserMobile(String phone) {
        account.phone = phone;
    }

    public void setUserPSW(String password) {
        account.Password = password;
    }

    public void setUserName(String name) {
        if (account != null) {
            account.membername = name;
        }
    }

    public String getAge() {
        if (null == account) {
            account = PrefModule.getModule().getAccountInfo();
            if (null == account)
                return "0";
        }
        return account.age;
    }

    public String getHeadPic() {
        if (null == account) {
            account = PrefModule.getModule().getAccountInfo();
            if (null == account)
                return "";
        }
        // The avatar is appended to the YXT_SERVICE property value with no separator added, so
        // avatar "u/1.png" gives that value followed directly by "u/1.png".
        return Global.getProperty("YXT_SERVICE") + account.avatar;
    }

    public void setHeadPic(String headPic) {
        if (account != null)
            account.avatar = headPic;
    }

    public String getMemberID() {
        if (null == account) {
            account = PrefModule.getModule().getAccountInfo();
            if (null == account)
                return "";
        }
        return account.id;
    }

    public String getEmail() {
        if (null == account) {
            account = PrefModule.getModule().getAccountInfo();
            if (null == account)
                return "";
        }
        return account.email;
    }

    public void addListener(AccountListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(AccountListener listener) {
        this.listeners.remove(listener);
    }

    private void notifyLogin() {
        for (AccountListener listener : listeners) {
            listener.onLogin();
        }
    }

    private void notifyLogout() {
        for (AccountListener listener : listeners) {
            listener.onLogout();
        }
    }

    private void notifyLogfail(String msg) {
        for (AccountListener listener : listeners) {
            listener.onLogfail(msg);
        }
    }


    private void notifyLogerror() {
        for (AccountListener listener : listeners) {
            listener.onLogerror();
        }
    }

    /**
     * Abstract because it leaves onLogfail(String) unimplemented, so subclasses must supply it;
     * the no-argument onLogfail here is never called by the notify methods.
     */
    public abstract static class AccountAdapter implements AccountListener {
        @Override
        public void onLogin() {
        }

        @Override
        public void onLogout() {
        }

        public void onLogfail() {
        }

        @Override
        public void onLogerror() {
        }
    }

    public interface AccountListener {
        void onLogin();

        void onLogout();

        void onLogfail(String msg);

        void onLogerror();
    }
}
