/*
 * Formats dates, times and durations for activity screens, taking the format patterns from string
 * resources. calcActivityTime rounds a span up to half hours, and getMinTime splits a span into
 * hours and minutes. getFormatDate renders a date with a default pattern. getFriendTime produces
 * relative labels for recent times and falls back to calendar dates for future or older ones. The
 * default time zone and locale apply throughout.
 */
package com.nd.sdf.activityui.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 关于日期与时间的计算与转换工具类
 * 
 * 
 */
public final class ActCalendarUtil {
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * 60 * 1000;
    private static final long DAY = 24 * 60 * 60 * 1000;
    /**
     * Allows for a clock running slightly ahead: a timestamp up to 5 s in the future still gives
     * the "just now" label, because its distance of -5000 to 0 passes the minute test.
     */
    private static final long OFFSET = 5 * 1000; // 时间错位

    /**
     * 私有构造函数,防止被实例化
     */
    private ActCalendarUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Rounds the span up to the next half hour, after dropping seconds. Minutes 1 to 30 add 0.5,
     * minutes 31 to 59 add a full hour, and whole hours stay as they are. So 2 h 10 min gives 2.5,
     * 2 h 45 min gives 3.0, 2 h 0 min 40 s gives 2.0, and a zero or negative span gives 0.
     */
    public static String calcActivityTime(Context context, Date beginDate, Date endDate) {
        long beginTime = beginDate.getTime();
        long endTime = endDate.getTime();
        long time = endTime - beginTime;
        float param = 0;
        String strparam = "";
        if (time > 0) {
            int hour = (int) (time / (60 * 60 * 1000));
            int minute = (int) ((time - hour * 60 * 60 * 1000) / (60 * 1000));
            if (minute > 0 && minute <= 30) {
                param = hour + 0.5f;
            } else if (minute > 30) {
                param = hour + 1;
            } else {
                param = hour;
            }
            // The resource pattern receives a float, so an integer specifier such as %d in it
            // would throw IllegalFormatConversionException.
            strparam = String.format(context.getString(R.string.act_str_activity_sign_out_title), param);
        } else {
            param = 0;
            strparam = String.format(context.getString(R.string.act_str_activity_sign_out_title), param);
        }
        return strparam;
    }

    /**
     * 格式化显示长整型时间
     * 
     * @param time
     *            时间
     * @param format
     *            pattern
     * @return String 日期格式
     */
    public static String getFormatDate(long time, String format) {
        // 0 means "no time" and returns an empty string instead of the epoch date.
        if (time == 0) {
            return "";
        }
        if (TextUtils.isEmpty(format))
            format = "yyyy-MM-dd HH:mm";
        Date date = new Date(time);
        // A new formatter is built for each call. An invalid pattern throws here to the caller,
        // whereas the Date overload catches it.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * 格式化显示Date时间
     * 
     * @param date
     *            时间
     * @param format
     *            pattern
     * @return String 日期格式
     */
    public static String getFormatDate(Date date, String format) {
        try {
            if (TextUtils.isEmpty(format))
                format = "yyyy-MM-dd HH:mm";
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            // Any formatting failure, such as a bad pattern or a null date, shows "-".
            return "-";
        }
    }

    /**
     * 时间显示如下:
     * 晚于当前时间5秒以上显示：X年X月X日;
     * 1分钟内显示："刚刚";
     * 1分钟-60分钟前显示："X分钟前"(X >= 1)；
     * 1小时-24小时前显示："X小时前"(X > =1); 
     * 超过24小时小于2天前显示："X昨日(前)XX:XX"，时分显示当日时间中的；
     * 超过2天且属于当前年显示：X月X日; 
     * 超过去年显示：X年X月X日;
     * 
     * @param timestamp
     * @return
     */
    public static String getFriendTime(Context ctx, long timestamp) {
        long now = System.currentTimeMillis();
        // A past timestamp gives a positive distance. The tests below check rising upper bounds in
        // order, so each label covers only what the earlier tests let through.
        long distance = now - timestamp;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int z_year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, hence the +1 for display.
        int z_month = calendar.get(Calendar.MONTH) + 1;
        int z_day = calendar.get(Calendar.DAY_OF_MONTH);
        int z_hour = calendar.get(Calendar.HOUR_OF_DAY);
        int z_minute = calendar.get(Calendar.MINUTE);

        calendar.setTimeInMillis(now);
        int c_year = calendar.get(Calendar.YEAR);

        if (distance < -OFFSET) { // 晚于当前时间5秒以上，显示年月日
            return String.format(ctx.getString(R.string.act_str_time_year_month_day), z_year, z_month, z_day);
        }
        if (distance < MINUTE) { // 1分钟内，提示刚刚
            return ctx.getString(R.string.act_str_amomentago);
        }
        if (distance < HOUR) { // 1小时内，提示多少分钟前
            // Integer division truncates: 59 min 59 s gives 59, and at exactly 60 min the hour
            // branch takes over.
            return String.format(ctx.getString(R.string.act_str_time_minute), distance / MINUTE);
        }
        if (distance < DAY) { // 24小时内，提示多少小时前
            // For example, 90 minutes fails the hour test and shows 5,400,000 / 3,600,000 = 1
            // hour.
            return String.format(ctx.getString(R.string.act_str_time_hour), distance / HOUR);
        }
        // A span of 24 to 48 h is labelled by calendar day, not by length. With now at 10:00 on
        // the 5th, an item at 08:00 on the 4th (26 h ago) is yesterday. An item at 11:00 on the
        // 3rd (47 h ago) uses the before-yesterday pattern.
        if (distance < DAY * 2) { // 1-2天前，显示昨日或前日及时分
            String fmt;
            // 昨日为当前日期减一天，跨月跨年时同样成立
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            boolean isYesterday = calendar.get(Calendar.YEAR) == z_year
                    && calendar.get(Calendar.MONTH) + 1 == z_month
                    && calendar.get(Calendar.DAY_OF_MONTH) == z_day;
            if (isYesterday) { // 昨日[HH:mm]
                fmt = ctx.getString(R.string.act_str_time_hour_minute_yesterday);
            } else {
                fmt = ctx.getString(R.string.act_str_time_hour_minute_before_yesterday);
            }
            return String.format(fmt, z_hour, z_minute);
        }
        // Beyond 48 h only the year matters: items from the current year show month and day, all
        // others the full date.
        if (z_year != c_year) { // 当年之外，显示年月日
            return String.format(ctx.getString(R.string.act_str_time_year_month_day), z_year, z_month, z_day);
        }
        return String.format(ctx.getString(R.string.act_str_time_month_day), z_month, z_day); // 显示月日
    }


    /**
     * Splits the span into whole hours and leftover minutes, dropping seconds. For example, 2 h 45
     * min 30 s gives 2 and 45. A zero or negative span is shown as 0 and 0.
     */
    public static String getMinTime(Context context, Date beginDate, Date endDate) {
        long beginTime = beginDate.getTime();
        long endTime = endDate.getTime();
        long time = endTime - beginTime;
        int hour = 0;
        int minute = 0;
        String strparam = "";
        if (time > 0) {
            hour = (int) time / (60 * 60 * 1000);
            minute = (int) ((time - hour * 60 * 60 * 1000) / (60 * 1000));
            strparam = String.format(context.getString(R.string.act_str_activity_sign_out_title_time_content),
                    hour, minute);
        } else {
            hour = 0;
            minute = 0;
            strparam = String.format(context.getString(R.string.act_str_activity_sign_out_title_time_content),
                    hour, minute);
        }
        return strparam;
    }

}
