/*
 * Wraps the app's SharedPreferences files in a lazily created singleton, with a getter and setter
 * per stored value. Account data, credentials, coordinates and skill types go to the account file,
 * which AccountModule.logout wipes whole; the auto-login, guide and timing flags go to the setting
 * file and survive logout. Credentials and the account code pass through AESUtils when written and
 * read, and the account object and the skill-type list are stored as JSON text.
 */
package xm.com.xiumi.module.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import xm.com.xiumi.app.App;
import xm.com.xiumi.base.Module;
import xm.com.xiumi.module.near.domain.SkillTypeBean;
import xm.com.xiumi.util.AESUtils;

public class PrefModule implements Module {
    public static final String SETTING_IS_SHOWMSG = "showmsgwhenreceived";
    public static final String ACCOUNT_ID = "accountName";
    public static final String ACCOUNT_CODE = "accountCode";
    public static final String ACCOUNT_PWD = "accountPwd";
    public static final String ACCOUNT_PHOTO_URL = "accountPhotoURL";
    public static final String ACCOUNT_NICKNAME = "accountNickname";
    public static final String ACCOUNT_LONGITUDE_X = "longitude";
    public static final String ACCOUNT_LATITUDE_Y = "latitude";
    public static final String SETTING_IS_UPDATE_AUTO = "autoupdate";
    public static final String ACCOUNT_IS_LOGIN_AUTO = "isLoginAuto";
    public static final String SETTING_UPDATEID = "updateid";
    public static final String SHORTCUT_IS_CREATED = "iscreated";
    public static final String ACCOUNT_INFO = "accounuinfo";
    public static final String ACCOUNT_LOGINSTATE = "loginstate";
    public static final String ACCOUNT_SHOWGUIDE = "showGuide"; //是否显示引导
    public static final String ACCOUNT_TIMING = "timing"; //是否要开启定时刷新
    public static final String ACCOUNT_SKILLTYPE = "skillType"; //所有技能类别
    public final static String GUIDE_ORGCODE = "orgCode";
    public final static String GUIDE_ORGNAME = "orgName";
    public final static String GUIDE_ORGID = "orgID";
    public final static String GUIDE_WELCOME_URL = "welcomeImgUrl";
    private static PrefModule module = null;
    private SharedPreferences guide;
    private SharedPreferences account;
    private SharedPreferences setting;
    private SharedPreferences tippref;
    private SharedPreferences shortcut;

    public static PrefModule getModule() {
        synchronized (PrefModule.class) {
            if (null == module) {
                module = new PrefModule();
            }
        }

        return module;
    }

    /**
     * Empties only the tip file; account data and settings are left alone.
     */
    public void clearTipPref() {
        this.tippref.edit().clear().commit();
    }

    /**
     * Needs App.getAppContext() to be ready, because all five preference files are opened once
     * here and reused for the singleton's lifetime.
     */
    private PrefModule() {
        Context context = App.getAppContext();
        guide = context.getSharedPreferences("guide_shared", Context.MODE_PRIVATE);
        account = context.getSharedPreferences("account_shared", Context.MODE_PRIVATE);
        setting = context.getSharedPreferences("setting_shared", Context.MODE_PRIVATE);
        tippref = context.getSharedPreferences("tip_shared", Context.MODE_PRIVATE);
        shortcut = context.getSharedPreferences("shortcut", Context.MODE_PRIVATE);
    }

    public String getName() {
        return PrefModule.class.getSimpleName();
    }

    public void setAccountInfo(Account accountInfo) {
        // Like every setter here, this uses commit, which writes synchronously before returning;
        // its boolean result is ignored.
        this.account.edit().putString(ACCOUNT_INFO, JSON.toJSONString(accountInfo)).commit();
    }

    public Account getAccountInfo() {
        Account accountInfo = null;
        // Any parse exception is swallowed and null is returned, which AccountModule's getters
        // treat as no saved account.
        try {
            accountInfo = JSON.parseObject(this.account.getString(ACCOUNT_INFO, ""), new TypeReference<Account>() {
            });
        } catch (Exception e) {
        }
        return accountInfo;
    }

    public void setLoginState(int state) {
        this.account.edit().putInt(ACCOUNT_LOGINSTATE, state).commit();
    }

    public int getLoginState() {
        // Falls back to LOGIN_LOGOUT when no state has been written, for example on first run.
        return this.account.getInt(ACCOUNT_LOGINSTATE, AccountModule.LOGIN_LOGOUT);
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
    }

    /**
     * 是否自动登陆
     */
    public boolean isLoginAuto() {
        return this.setting.getBoolean(PrefModule.ACCOUNT_IS_LOGIN_AUTO, false); //是否自动登录
    }

    /**
     * 设置自动登陆
     */
    public void setLoginAuto(boolean isLoginAuto) {
        this.setting.edit().putBoolean(PrefModule.ACCOUNT_IS_LOGIN_AUTO, isLoginAuto).commit();
    }

    /**
     * 登录账号
     */
    public String getAccountID() {
        // The stored text is decrypted on every read; AccountModule.login(longitude, latitude)
        // sends a request only when both this value and the password come back non-empty.
        return AESUtils.decrypt(this.account.getString(
                PrefModule.ACCOUNT_ID, ""));
    }

    /**
     * 密码
     */
    public String getAccountPassword() {
        return AESUtils.decrypt(this.account.getString(
                PrefModule.ACCOUNT_PWD, ""));
    }

    /**
     * 存储账号
     *
     * @param accountName
     * @param accountPwd
     */
    public void setAccountPreferences(String accountName, String accountPwd) {
        // Name and password are encrypted separately but committed together, so both are replaced
        // in one write.
        SharedPreferences.Editor editor = this.account.edit();
        editor.putString(PrefModule.ACCOUNT_ID,
                AESUtils.encrypt(accountName));
        editor.putString(PrefModule.ACCOUNT_PWD,
                AESUtils.encrypt(accountPwd));
        editor.commit();
    }

    public void setAccountCode(String accountCode) {
        SharedPreferences.Editor editor = this.account.edit();
        editor.putString(PrefModule.ACCOUNT_CODE,
                AESUtils.encrypt(accountCode));
        editor.commit();
    }

    public String getAccountCode() {
        return AESUtils.decrypt(this.account.getString(
                PrefModule.ACCOUNT_CODE, ""));
    }

    /**
     * 存储经度和纬度
     *
     * @param longitude
     * @param latitude
     */
    public void setLongLat(String longitude, String latitude) {
        SharedPreferences.Editor editor = this.account.edit();
        editor.putString(PrefModule.ACCOUNT_LONGITUDE_X,
                longitude);
        editor.putString(PrefModule.ACCOUNT_LATITUDE_Y,
                latitude);
        editor.commit();
    }

    /**
     * Joins the two stored strings with a slash: "120.1" and "30.2" give "120.1/30.2", and with
     * nothing stored the result is just "/".
     */
    public String getLongLat() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.account.getString(PrefModule.ACCOUNT_LONGITUDE_X, "")).append("/")
                .append(this.account.getString(PrefModule.ACCOUNT_LATITUDE_Y, ""));
        return sb.toString();
    }

    public void setAccountPhotoURL(String url) {
        this.account.edit().putString(PrefModule.ACCOUNT_PHOTO_URL, url).commit();
    }

    public void setAccountNickname(String nickname) {
        this.account.edit().putString(PrefModule.ACCOUNT_NICKNAME, nickname).commit();
    }

    public String getAccountNickname() {
        return this.account.getString(PrefModule.ACCOUNT_NICKNAME, "");
    }

    public void setShowGuide(boolean show) {
        this.setting.edit().putBoolean(PrefModule.ACCOUNT_SHOWGUIDE, show).commit();
    }

    public boolean isShowGuide() {
        // Defaults to true, so the guide shows until setShowGuide(false) is stored; getOLTiming
        // also defaults to true, while isLoginAuto defaults to false.
        return this.setting.getBoolean(PrefModule.ACCOUNT_SHOWGUIDE, true);
    }

    public void setOLTiming(boolean timing) { //是否要开启定时刷新
        this.setting.edit().putBoolean(PrefModule.ACCOUNT_TIMING, timing).commit();
    }

    public boolean getOLTiming() {
        return this.setting.getBoolean(PrefModule.ACCOUNT_TIMING, true);
    }

    /**
     * 保存所有技能类别
     */
    public void saveSkillTypes(JSONArray object) {
        // Stores the array's JSON text as it is; getSkillTypes parses it back into SkillTypeBean
        // objects.
        this.account.edit().putString(PrefModule.ACCOUNT_SKILLTYPE, object.toString()).commit();
    }

    public List<SkillTypeBean> getSkillTypes() {
        String t = this.account.getString(PrefModule.ACCOUNT_SKILLTYPE, "");
        List<SkillTypeBean> list = null;
        // With nothing saved the result is null rather than an empty list, so callers must check
        // for null; a saved but malformed string throws from the parser, since nothing here
        // catches the exception.
        if (TextUtils.isEmpty(t)) {
            list = null;
        } else {
            list = new ArrayList<>();
            list.addAll(JSON.parseObject(t, new TypeReference<List<SkillTypeBean>>() {
            }));
        }
        return list;
    }
}
