/*
 * Finds the app's file directories, creating them when needed, and reads a whole file into one
 * Base64 string.
 */
package xm.com.xiumi.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import xm.com.xiumi.app.App;
import xm.com.xiumi.global.Constance;

/**
 * 文件目录与文件编码
 */
public class FileUtil {

    /**
     * 应用文件根目录（外部存储不可用时用内部files目录），不存在时创建
     */
    public static File getRootFilesDir() {
        File dir = App.getAppContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        if (dir == null) {
            dir = App.getAppContext().getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 图片缓存目录，不存在时创建
     */
    public static File getImageDir() {
        // Built on getRootFilesDir, so the image folder sits under whichever root was chosen.
        File dir = new File(getRootFilesDir(), Constance.IMAGE_FILENAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 文件内容转为不换行的Base64文本
     */
    public static String encodeBase64File(String path) throws Exception {
        FileInputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole file is gathered in memory before encoding; each Base64 character carries
            // 6 bits, so a 3-byte file becomes 4 characters.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }
}
