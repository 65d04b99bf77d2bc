/*
 * Formats numbers, distances in metres and Unix timestamps as display strings, rounding to two
 * decimals and stripping trailing zeros.
 */
package xm.com.xiumi.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
    /**
     * 截取小数点后两位同时去除小数点后多余的0
     *
     * @param num 要格式化的数
     */
    public static String subZeroAndDot(float num) {

        DecimalFormat df = new DecimalFormat("##0.00");

        String s = df.format(num);
        if (s.indexOf(".") > 0) {
            // For example, 3.50 becomes 3.5, and 3.00 becomes "3.", which the next line trims to
            // 3.
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 格式化输出距离
     *
     * @param distanceStr 单位为米
     */
    public static String getDistance(String distanceStr) {
        String returnString = "0千米";
        try {
            double distance = Double.parseDouble(distanceStr);
            // Any nonzero distance up to 10 metres, negatives included, shows as 0.01千米; 1500
            // gives 1.5千米.
            if (distance == 0) {
                return "0千米";
            } else if (distance <= 10 && distance != 0) {
                return "0.01千米";
            }
            double data = distance / 1000;
            DecimalFormat df = new DecimalFormat("##0.00");//格式化输出小数点后两位
            returnString = df.format(data);
            if (returnString.indexOf(".") > 0) {
                returnString = returnString.replaceAll("0+?$", "");//去掉多余的0
                returnString = returnString.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            returnString = returnString + "千米";
            return returnString;
        } catch (Exception e) {
            return returnString;
        }
    }

    /**
     * 得到时间
     */
    public static String timestampToDate(String beginDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The input is read as seconds and scaled to milliseconds, shown in the device's time
        // zone; non-numeric input throws NumberFormatException.
        return sdf.format(new Date(Long.parseLong(beginDate) * 1000));
    }

}
