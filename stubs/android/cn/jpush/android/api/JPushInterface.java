// Stand-in for the JPush SDK, which no registry serves: push init, alias/tags, and delivery of custom messages as the SDK's broadcast.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A custom message pushed to this device reaches the app as a broadcast of
 * {@link #ACTION_MESSAGE_RECEIVED} (category = the app's package, limited to the app's package)
 * with {@link #EXTRA_TITLE}, {@link #EXTRA_MESSAGE} and {@link #EXTRA_EXTRA}; a receiver declared
 * for that action gets it. {@link #sendCustomMessage} is the push service's side of it, for runs
 * and tests.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static Context context;
    private static boolean debug;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /**
     * Starts the push service for this process.
     */
    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
        log("init " + context.getPackageName());
    }

    /**
     * Usage statistics in the real service; nothing to count here.
     */
    public static void onResume(Context ctx) {
        log("onResume " + ctx);
    }

    public static void onPause(Context ctx) {
        log("onPause " + ctx);
    }

    /**
     * Keeps the alias and tags this device is addressed by; callback runs on the main thread.
     */
    public static void setAliasAndTags(Context ctx, final String newAlias, Set<String> newTags,
                                       final TagAliasCallback callback) {
        final Set<String> kept;
        synchronized (JPushInterface.class) {
            alias = newAlias;
            kept = newTags == null ? Collections.<String>emptySet()
                    : Collections.unmodifiableSet(new HashSet<String>(newTags));
            tags = kept;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, kept);
                }
            });
        }
    }

    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized Set<String> getTags() {
        return tags;
    }

    /**
     * The push service delivers a custom message to this device: sends the SDK's broadcast to the
     * app. Returns false, sending nothing, when init has not run.
     */
    public static boolean sendCustomMessage(String title, String message, String extra) {
        Context ctx;
        synchronized (JPushInterface.class) {
            ctx = context;
        }
        if (ctx == null) {
            return false;
        }
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.addCategory(ctx.getPackageName());
        intent.setPackage(ctx.getPackageName());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extra);
        ctx.sendBroadcast(intent);
        log("custom message " + title + ": " + message);
        return true;
    }

    private static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
