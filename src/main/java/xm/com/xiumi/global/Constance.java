/*
 * Holds app-wide constants: file names, sex codes, the log tag, the retry limit, the JSON response
 * keys, online states and default coordinates.
 */
package xm.com.xiumi.global;

public class Constance {

    public static final String CRASH_FILENAME = "crash"; //存储异常信息的
    public static final String IMAGE_FILENAME = "image"; //图片文件缓存
    public static final int SEX_MAIL = 1;
    public static final int SEX_FEMAIL = 0;

    //APP TAG
    public static final String APPTAG = "ZTEPAD";

    //网络连接失败，重连的最大次数
    public static final int RETRY_MAX = 3;


    //Json 返回格式
    public static final String Http_Json_Result  = "Result";
    public static final String Http_Json_Msg = "Msg";
    /**
     * Key of the payload array that GetVersionRequest reads.
     */
    public static final String Http_Json_Data = "Data";
    public static final String Http_Json_TotalCount = "TotalCount";

    public static final String SERVER = "http://172.17.118.209:82/ELMobileService.svc/";
    /**
     * These state values are the strings "1" and "0", not numbers.
     */
    public static final String STATE_ONLIEN = "1";
    public static final String STATE_OFFLIEN = "0";

    /**
     * These are not final, so other code can overwrite the defaults at run time.
     */
    public static double default_latitude = 32.055043;  //默认纬度
    public static double default_longitude = 118.815196; //默认经度
}
