/*
 * Keeps IM users' avatars in one process-wide LRU memory cache keyed by user name. setAvatarCache
 * asks JMessageClient for the user's info, decodes the avatar file through decode so that neither
 * side exceeds the requested length, stores the bitmap and reports a status through
 * CacheAvatarCallBack. The cache budget is counted in bytes, and the least recently used avatars
 * are evicted once that budget is passed.
 */
package xm.com.xiumi.im.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * In-memory cache of IM users' avatars, scaled down to a given size.
 */
public class NativeImageLoader {
    private static NativeImageLoader instance = null;

    private LruCache<String, Bitmap> mMemoryCache;

    private NativeImageLoader() {
        // maxMemory is in bytes, so with a 256 MB heap limit the cache may hold up to 32 MB of
        // bitmaps.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counts each entry by its pixel bytes to match the byte budget; for example,
                // 100x100 ARGB_8888 has 400 row bytes, giving 40000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public static NativeImageLoader getInstance() {
        // Creation happens under the class lock, so concurrent first calls build only one
        // instance.
        synchronized (NativeImageLoader.class) {
            if (instance == null) {
                instance = new NativeImageLoader();
            }
        }
        return instance;
    }

    /**
     * Loads userName's IM avatar, no larger than length x length pixels, into the cache. The
     * callback gets 0 when it is cached, else the IM error status, or -1 when the user has no
     * readable avatar.
     */
    public void setAvatarCache(final String userName, final int length, final CacheAvatarCallBack callBack) {
        JMessageClient.getUserInfo(userName, new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String desc, UserInfo userInfo) {
                if (status != 0) {
                    callBack.onCacheAvatarCallBack(status);
                    return;
                }
                File avatar = userInfo.getAvatarFile();
                Bitmap bitmap = avatar == null ? null : decode(avatar.getAbsolutePath(), length);
                if (bitmap == null) {
                    callBack.onCacheAvatarCallBack(-1);
                    return;
                }
                // Replaces any avatar already cached under the same user name.
                mMemoryCache.put(userName, bitmap);
                callBack.onCacheAvatarCallBack(0);
            }
        });
    }

    /**
     * Reads only the bounds first, then picks the largest power-of-two sample that keeps both
     * sides at or above length. For 1000x800 with length 100, sample grows 2, 4, 8 (125x100) and
     * stops at 16 (62 is below 100). The scale is then min(0.8, 1), giving 100x80.
     */
    private static Bitmap decode(String path, int length) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= length && options.outHeight / (sample * 2) >= length) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && (bitmap.getWidth() > length || bitmap.getHeight() > length)) {
            float scale = Math.min((float) length / bitmap.getWidth(), (float) length / bitmap.getHeight());
            // Math.max(1, …) keeps a very thin image from rounding a side down to 0, which
            // createScaledBitmap rejects with an exception.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }

    public interface CacheAvatarCallBack {
        void onCacheAvatarCallBack(int status);
    }
}
