/*
 * Tests whether a whole string, not just part of it, matches a regular expression.
 */
package xm.com.xiumi.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class ValitateUtils {

    public static boolean validate(String value, String regex) {
        return Pattern.matches(regex, value);
    }
}
