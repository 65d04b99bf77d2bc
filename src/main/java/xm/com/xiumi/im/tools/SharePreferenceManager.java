/*
 * Static store over one SharedPreferences file. init must run before any other call, because sp is
 * null until then. The notice list is kept as a single JSON array string: addNotice reads it
 * through getNotices, inserts at the front and writes the whole array back.
 */
package xm.com.xiumi.im.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import xm.com.xiumi.module.message.bean.MessageBean;

/**
 * IM preferences, in the file named at init: the last IM user name and the notices received
 * through JPush (newest first).
 */
public class SharePreferenceManager {
    private static final String KEY_CACHED_USERNAME = "cachedUsername";
    private static final String KEY_NOTICES = "notices";

    private static SharedPreferences sp;

    public static void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setCachedUsername(String username) {
        sp.edit().putString(KEY_CACHED_USERNAME, username).commit();
    }

    public static List<MessageBean> getNotices() {
        List<MessageBean> notices = new ArrayList<>();
        String json = sp.getString(KEY_NOTICES, "");
        // A missing key gives the empty default, so the result is an empty list and no parse
        // happens.
        if (json.length() > 0) {
            notices.addAll(JSON.parseObject(json, new TypeReference<List<MessageBean>>() {
            }));
        }
        return notices;
    }

    /**
     * Puts the notice first.
     */
    public static void addNotice(MessageBean notice) {
        List<MessageBean> notices = getNotices();
        notices.add(0, notice);
        // commit writes synchronously on the calling thread, so the next getNotices already sees
        // this notice.
        sp.edit().putString(KEY_NOTICES, JSON.toJSONString(notices)).commit();
    }
}
