/*
 * Formats a minute count for display: whole numbers without decimals, fractions with at most two
 * decimal places, and values above 10000 as hours plus minutes through string resources.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.R;

import java.text.DecimalFormat;

public class HourUtil {
    /**
     * 数字格式化，整数不带小数，一位二位不取到千分
     * @param value
     * @return
     */
    public static String doubleFormat(double value){
        // The int cast truncates, so equality means the value is whole: 3.0 gives "3". Otherwise
        // "#.##" rounds to two places and drops trailing zeros: 3.456 gives "3.46", 2.50 gives
        // "2.5".
        int valueInt= (int) value;
        if(valueInt==value){
            return String.valueOf(valueInt);
        }else {
            DecimalFormat df = new DecimalFormat("#.##");
            return df.format(value);
        }
    }

    public static String doubleTimeFormat(Context context,double value){
        if(value<=10000){
            return context.getString(R.string.ele_mysearch_rank_minutes, HourUtil.doubleFormat(value));
        }else {
            // For values above 10000 the fraction is dropped: 10075.5 gives jumpAll 10075, minutes
            // 10075 % 60 = 55, hours (int)(10075.5 / 60) = 167.
            int jumpAll = (int) value;
            int jumpMinute = jumpAll % 60;
            int jumpHour = (int) ((value ) / 60);

            return context.getString(R.string.ele_mysearch_rank_hour_minutes, jumpHour, jumpMinute);
        }
    }
}
