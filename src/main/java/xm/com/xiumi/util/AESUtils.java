/*
 * Turns a string into Base64 AES ciphertext and back, with one key and IV built from the two
 * constants, so decrypt reads what encrypt produced only while those constants stay the same.
 */
package xm.com.xiumi.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存的登录账号与密码的加解密（AES，固定的应用密钥，Base64文本）
 */
public class AESUtils {

    private static final String KEY = "XiuMiAccountKey1";
    private static final String IV = "XiuMiAccountIv01";

    public static String encrypt(String text) {
        // Null or empty input returns "" without touching the cipher, and decrypt maps "" back to
        // "", so empty values round-trip.
        if (StringUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String decrypt(String text) {
        if (StringUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(data, "UTF-8");
        } catch (Exception e) {
            // Bad Base64 or bad padding surfaces as a RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        // Each call builds a new Cipher, so no cipher state is shared between calls; the
        // 16-character constants give a 16-byte key and the 16-byte IV that CBC needs.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        return cipher;
    }
}
