/*
 * Formats seconds as hours for display, dropping the decimal part when the hours are whole.
 */
package com.nd.hy.android.course.utils;

import java.text.DecimalFormat;

/**
 * 课时工具类
 */

public class HourUtil {

    /**
     * 秒转小时
     * 如果不能被3600整除，则精确到小数点后两位
     */
    public static String getHourStr(int second) {
        // For example, 5400 gives "1.5", 7200 gives "2" and 4000 (1.111…) gives "1.11".
        return doubleFormat(second/3600.0);
    }

    /**
     * 格式化浮点数：如果浮点数整除，则不保留小数
     */
    private static String doubleFormat(double input) {
        int intInput = (int)input;
        String str;
        if(input == intInput) {
            str = String.valueOf(intInput);
        } else {
            // "#.##" keeps at most two decimals and drops trailing zeros.
            str = new DecimalFormat("#.##").format(input);
        }
        return str;
    }
}
