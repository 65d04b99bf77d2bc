/*
 * Process-wide string map behind static methods: getProperty returns null for a key never put, and
 * putProperty replaces any earlier value.
 */
package xm.com.xiumi.global;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局属性（如服务地址），进程内的键值存储
 */
public class Global {

    private static final Map<String, String> properties = new HashMap<String, String>();

    public static String getProperty(String key) {
        return properties.get(key);
    }

    public static void putProperty(String key, String value) {
        properties.put(key, value);
    }
}
