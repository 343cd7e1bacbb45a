/*
 * Turns a remaining time in seconds into a localized string, choosing a format resource by which
 * of day, hour, minute and second are nonzero.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;

import com.nd.hy.android.course.R;

public class ExamBusinessUtil {

    /**
     * 格式化剩余时间
     * @param seconds 传入秒
     * @return 天.小时.分钟.秒
     */
    public static String formatRemainTime(Context ctx, long seconds) {
        String time = "";
        // Negative input returns an empty string.
        if (seconds < 0) {
            return time;
        }
        // Splits the total into parts, e.g. 90061 gives day 1, hour 1, minute 1, second 1, which
        // selects the day-hour-minute-second format.
        int second = (int) (seconds%60);
        int minute = (int) (seconds/60%60);
        int hour = (int) (seconds/3600%24);
        int day = (int) (seconds/(24*3600));
        // Branch order decides the format. A nonzero second picks a format with seconds, then a
        // nonzero minute picks one with minutes, and with day>0 and both zero the day-hour form is
        // used. Anything else, such as 3600 (hour 1, rest zero) or 0, falls to the hour-only
        // format, so 0 prints as zero hours.
        if(day>0 && second>0){
            time = String.format(ctx.getString(R.string.course_cs_remain_time_day_hour_minute_second),day,hour,minute,second);
        }else if(day==0 && hour>0 && second>0){
            time = String.format(ctx.getString(R.string.course_cs_remain_time_hour_minute_second),hour,minute,second);
        }else if(day==0 && hour==0 && minute>0 && second>0){
            time = String.format(ctx.getString(R.string.course_cs_remain_time_minute_second),minute,second);
        }else if(day==0 && hour==0 && minute==0 && second>0){
            time = String.format(ctx.getString(R.string.course_cs_remain_time_second),second);
        }else if(day>0 && minute>0 && second==0){
            time = String.format(ctx.getString(R.string.course_cs_remain_time_day_hour_minute),day,hour,minute);
        }else if(day==0 && hour>0 && minute>0 && second==0){
            time = String.format(ctx.getString(R.string.course_cs_remain_time_hour_minute),hour,minute);
        }else if(day==0 && hour==0 && minute>0 && second==0){
            time = String.format(ctx.getString(R.string.course_cs_remain_time_minute),minute);
        }else if(day>0 && minute==0 && second==0){
            time = String.format(ctx.getString(R.string.course_cs_remain_time_day_hour),day,hour);
        }else{
            time = String.format(ctx.getString(R.string.course_cs_remain_time_hour),hour);
        }
        return time;
    }
}
