/*
 * Application entry point that, when the process starts, stores itself in a static field,
 * configures the shared image loader, writes service addresses and a token query template into
 * Global, and initialises the JMessage chat client, its preferences store and the JPush client.
 * The int constants are request and result codes for activity calls, and the String constants are
 * keys for passing values between screens; nothing in this class reads them.
 */
package xm.com.xiumi.app;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import xm.com.xiumi.global.Global;
import xm.com.xiumi.im.receiver.NotificationClickEventReceiver;
import xm.com.xiumi.im.tools.SharePreferenceManager;
import xm.com.xiumi.util.FileUtil;

public class App extends Application {
    /**
     * Set in onCreate, so getAppContext returns null if it is called before the Application has
     * been created.
     */
    private static App mInstance = null;

    public final static int ON_GROUP_EVENT = 3004;

    public final static int REFRESH_GROUP_NAME = 3000;

    public final static int REFRESH_GROUP_NUM = 3001;

    public final static int REQUEST_CODE_SELECT_PICTURE = 6;

    public final static int RESULT_CODE_SELECT_PICTURE = 8;

    private static final String JCHAT_CONFIGS = "JChat_configs";

    public final static int REQUEST_CODE_TAKE_PHOTO = 4;

    public final static int REQUEST_CODE_CHAT_DETAIL = 14;

    public final static int RESULT_CODE_CHAT_DETAIL = 15;

    public final static int REQUEST_CODE_FRIEND_INFO = 16;

    public final static int RESULT_CODE_FRIEND_INFO = 17;

    public final static int REQUEST_CODE_BROWSER_PICTURE = 12;

    public final static int RESULT_CODE_BROWSER_PICTURE = 13;

    public final static int REQUEST_CODE_SELECT_ALBUM = 10;

    public final static int RESULT_CODE_SELECT_ALBUM = 11;

    public final static String NICKNAME = "nickname";

    public final static String IS_GROUP = "isGroup";

    public final static String STATUS = "status";

    public final static String NAME = "name";

    public final static String TARGET_ID = "targetID";

    public final static String GROUP_NAME = "groupName";

    public final static String GROUP_ID = "groupID";

    public final static String POSITION = "position";

    public final static String MsgIDs = "msgIDs";



    public static App getAppContext() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        initImageLoader();
        // Both keys read the JVM system property xiumi.service at the same moment, falling back to
        // the same built-in default, so SERVICE_IP and YXT_SERVICE always hold equal values.
        Global.putProperty("SERVICE_IP", System.getProperty("xiumi.service", "http://service.example/"));
        Global.putProperty("YXT_SERVICE", System.getProperty("xiumi.service", "http://service.example/"));
        // Format template with three %s slots, filled in order with token, member id and time.
        Global.putProperty("URL_TOKEN", "&token=%s&memberid=%s&time=%s");
        JMessageClient.init(getApplicationContext());
        // Chat preferences are kept under the JChat_configs name, set up only after the chat
        // client has been initialised with the same application context.
        SharePreferenceManager.init(getApplicationContext(), JCHAT_CONFIGS);
        JMessageClient.setNotificationMode(1);
        new NotificationClickEventReceiver(getApplicationContext());
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }
    /**
     * Five loader threads run one step below normal priority. Memory holds at most 2 * 1024 * 1024
     * = 2,097,152 bytes of bitmaps, evicting the oldest first, and keeps only one decoded size per
     * image. The disk cache under FileUtil.getImageDir has no size limit and names files by the
     * MD5 of the image URI. ImageLoader must be initialised this way before any adapter displays
     * an image.
     */
    private void initImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new FIFOLimitedMemoryCache(2 * 1024 * 1024))
                .discCache(new UnlimitedDiskCache(FileUtil.getImageDir()))
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .build();
        imageLoader.init(configuration);
    }

}
