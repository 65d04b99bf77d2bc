/*
 * Null-or-empty checks and an MD5 hex helper for strings.
 */
package xm.com.xiumi.util;

import java.security.MessageDigest;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        // Only null or zero length counts, so " " is not empty.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * md5，小写十六进制
     */
    public static String md5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps a negative byte into 0 to 255 and %02x pads it, so 0x0a gives "0a"
                // and the 16-byte digest gives 32 characters; a null str ends in the
                // RuntimeException below.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
