/*
 * Turns millisecond timestamps into display text. The convertTimeToDate overloads format with a
 * pattern, defaulting to yyyy-MM-dd HH:mm. formatListTime picks a relative phrase from string
 * resources for times under a day old, and falls back to convertTimeToDate for anything older.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.store.R;
import com.nd.smartcan.core.restful.LogHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期操作工具类
 *
 */
public class TimeUtil {
    /**
     * 默认格式化格式
     */
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";
    
    /**
     * 一天的毫秒数
     */
    private static final int DAY_IN_MILLIS = 24 * 3600 * 1000;
    
    private static final String TAG = TimeUtil.class.getSimpleName();
    
    public TimeUtil() {
    }

    /**
     * 转换系统时间戳到普通时间
     *
     * @param timestamp 系统时间戳
     * @return 普通时间
     */
    public static String convertTimeToDate(long timestamp) {
        return convertTimeToDate(timestamp, DEFAULT_PATTERN);
    }

    /**
     * 转换系统时间戳到普通时间
     *
     * @param timestamp 系统时间戳
     * @param pattern 格式化格式
     * @return 普通时间
     */
    public static String convertTimeToDate(long timestamp, String pattern) {
        // Zero and negative timestamps return this empty string with a warning. A pattern that
        // SimpleDateFormat rejects also ends in an empty string, because the exception is caught
        // and only logged.
        String dateInfo = "";
        //时间戳为零或负数的时候直接返回空字符串.
        if (timestamp <= 0l) {
            LogHandler.w(TAG, "传入的时间戳参数为非正数,返回空字符串!");
            return dateInfo;
        }
        try {
            // A null or empty pattern falls back to DEFAULT_PATTERN. A new formatter is built on
            // each call and uses the device's default locale.
            SimpleDateFormat dateFormat = TextUtils.isEmpty(pattern) ? new SimpleDateFormat(
                    DEFAULT_PATTERN, Locale.getDefault())
                    : new SimpleDateFormat(pattern, Locale.getDefault());
            dateInfo = dateFormat.format(new Date(timestamp));
        } catch (Exception e) {
            LogHandler.e(TAG, "时间戳转换出错，原因：e = " + e.getLocalizedMessage());
        }
        return dateInfo;
    }
    
    /**
     * 将Date类型时间转换成文字形式时间 默认格式yyyy-MM-dd HH:mm
     * @param date
     * @return
     */
    public static String convertTimeToDate(Date date) {
        // A null date throws NullPointerException at getTime.
        return convertTimeToDate(date.getTime(), DEFAULT_PATTERN);
    }
    /**
     * 列表时间展现规则：
     * 未来时间显示"来自未来"；一分钟内、一小时内、当天分别显示对应的分钟/小时描述；
     * 其他显示为yyyy-MM-dd HH:mm格式
     * @param context 
     * @param timestamp
     * @return
     */
    public static String formatListTime(Context context, long timestamp) {
        //将传入的时间戳转换成日历时间
        if (timestamp < 0) {
            // Only negative values are rejected here. A zero timestamp goes on to the date
            // fallback, where convertTimeToDate returns an empty string for it.
            return "";
        }
        Calendar systemCalendar = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        StringBuilder timeStrBuilder = new StringBuilder();
        // 来自未来
        if(calendar.after(systemCalendar)) {
            timeStrBuilder.append(context.getResources().getString(R.string.store_from_future));
            return timeStrBuilder.toString();
        }
        // Integer division of the elapsed milliseconds by 86,400,000. dayDiff is 0 for anything
        // under 24 hours ago, even if it was the previous calendar day. A time 30 hours ago gives
        // 1 and goes to the date fallback.
        long dayDiff = (systemCalendar.getTimeInMillis() - calendar.getTimeInMillis()) / DAY_IN_MILLIS;
        
        if (dayDiff == 0) {
            // 当天时间
            long secDiff = Math.max(0, (systemCalendar.getTimeInMillis() - calendar.getTimeInMillis()) / 1000);
            if (secDiff < 60) {
                // 一分钟内
                timeStrBuilder.append(context.getResources().getString(R.string.store_minutes_inner, 1));
                return timeStrBuilder.toString();
            } else if (secDiff < 60 * 60) {
                // 一分到59分钟
                long minuteDiff = secDiff / 60;
                // Example: 90 seconds ago gives secDiff 90 and minuteDiff 1, so the text is 1
                // followed by store_minutes_before.
                timeStrBuilder.append(minuteDiff).append(context.getResources().getString(
                        R.string.store_minutes_before));
                return timeStrBuilder.toString();
            } else if (secDiff < 60 * 60 * 24) {
                // 1小时到23小时
                long hourDiff = secDiff / 3600;
                // 9,000 seconds (2.5 hours) gives hourDiff 2, since the division truncates rather
                // than rounds.
                timeStrBuilder.append(hourDiff).append(
                        context.getResources().getString(R.string.store_hours_before));
                return timeStrBuilder.toString();
            }
        }
        
       timeStrBuilder.append(convertTimeToDate(timestamp));
        return timeStrBuilder.toString();
    }
}
