/*
 * Formats exam times for display: a duration in seconds as h:mm:ss or mm:ss, a remaining time
 * through localized templates that have day, hour, minute and second slots, and two-digit zero
 * padding.
 */
package com.nd.hy.android.ele.exam.utils;

import android.content.Context;

import com.nd.hy.android.e.exam.center.main.R;

/**
 * 考试业务相关方法工具类
 * 本类中的方法与考试元自身密切相关，在其他地方不具备通用性。
 * 如非考试元内部之间使用，不支持单独提供给其他模块使用。
 */
public class ExamBusinessUtil {

    /**
     * 计算耗时时间
     * @param time
     * @return
     */
    public static String calculateCostTime(int time) {
        // Zero or negative durations show as a dash and are not formatted.
        if(time <= 0){
            return  "-";
        }
        // The hour count is not padded, so 3725 gives "1:02:05" and 125 gives "02:05".
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if(hour>0){
            return String.format("%1$s:%2$s:%3$s", hour, unitFormat(minute), unitFormat(second));
        }else {
            return String.format("%1$s:%2$s", unitFormat(minute), unitFormat(second));
        }
    }

    /**
     * 剩余时间格式化
     * @param context
     * @param remainSeconds
     * @return
     */
    public static String formatRemainTime(Context context,long remainSeconds) {
        // A negative value gives an empty string, while zero gives the minute-and-second template
        // filled with 0 and 0.
        if (remainSeconds < 0) {
            return "";
        } else {
            int second = (int) (remainSeconds % 60); // 秒
            int minute = (int) ((remainSeconds / 60) % 60); // 分
            // The hours are taken modulo 24 because whole days are counted separately; for
            // example, 90061 gives 1 day, 1 hour, 1 minute and 1 second.
            int hour = (int) ((remainSeconds / 3600) % 24); // 时
            int day = (int) (remainSeconds / 86400); //天
            String template;
            if (day > 0) { // 天，时，分，秒
                template = String.format(context.getString(R.string.hyeec_remain_time_with_day),day,hour,minute,second);
            } else {
                if (hour > 0) { // 时，分，秒
                    template =  String.format(context.getString(R.string.hyeec_remain_time_no_day),hour,minute,second);
                } else { // 分，秒
                    template =  String.format(context.getString(R.string.hyeec_remain_time_no_hour),minute,second);
                }
            }
            return template;
        }
    }

    /**
     * 格式化显示时间（考试页面）
     *
     * @param number
     * @return
     */
    public static String unitFormat(int number) {
        String retStr = "";
        // Only 0 to 9 gain a leading zero, so -5 gives "-5" and 12 gives "12".
        if (number >= 0 && number < 10) {
            retStr = "0" + Integer.toString(number);
        } else {
            retStr = "" + number;
        }
        return retStr;
    }

}
