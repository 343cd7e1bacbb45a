/*
 * Converts between a timestamp plus a RepeatMode and a cron string whose fields are seconds,
 * minutes, hours, day-of-month, month, day-of-week and an optional year. It also parses such a
 * string back to its RepeatMode. buildCronExpression writes the time fields itself and takes the
 * date fields from buildCronFields. Those date fields have a daily form "* * ?" and a weekly form
 * "? * N", which are the two patterns parseCycleType looks for.
 */
package com.nd.im.module_tm.sdk.util;

import com.nd.im.module_tm.sdk.model.RepeatMode;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CronUtils {
    public static RepeatMode parseCycleType(String cronExpression) {

        RepeatMode repeatMode;

        /**
         * Seconds Minutes Hours Day-of-month Month Day-of-week Year
         * */
        //会重复出现的日期
        // 查找"* * ?"的位置,没有的时候返回-1
        if (cronExpression.lastIndexOf("* * ?") != -1) {
            repeatMode = RepeatMode.EVERY_DAY;
        } else {
            // Matches a space, a single star, a space and a day-of-week digit from 1 to 7, e.g.
            // the " * 3" in "15 30 8 ? * 3"; strings with neither pattern, such as one-off dates,
            // give NONE.
            Pattern pattern = Pattern.compile("\\s?\\s[*]{1}\\s[1-7]");
            Matcher matcher = pattern.matcher(cronExpression);
            if (matcher.find() && matcher.start() != -1) {
                repeatMode = RepeatMode.EVERY_WEEK;
            } else {
                repeatMode = RepeatMode.NONE;
            }
        }
        return repeatMode;
    }

    public static String buildCronExpression(long ts, RepeatMode repeatMode) {
        // Fields are read in the device's default time zone, so the same ts can give a different
        // hour under another zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);

        /**
         * Seconds Minutes Hours Day-of-month Month Day-of-week Year
         * */
        // 秒
        int second = calendar.get(Calendar.SECOND);
        // 分钟
        int minute = calendar.get(Calendar.MINUTE);
        // 小时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        /**
         * "seconds, minutes, hours, day of month, month, day of week[, year]"
         * MON: 2
         * TUE: 3
         * WED: 4,
         * THU: 5
         * FRI: 6
         * SAT: 7
         * SUN: 1
         */
        String cronFields = buildCronFields(calendar, repeatMode);
        StringBuilder expression = new StringBuilder();
        expression.append(second).append(" ").append(minute).append(" ").append(hour).append(" ").append(cronFields);
        return expression.toString();
    }

    private static String buildCronFields(Calendar calendar, RepeatMode repeatMode) {
        StringBuilder expression = new StringBuilder();
        switch (repeatMode) {
            case EVERY_DAY:
                return expression.append("*").append(" ").append("*").append(" ").append("?").toString();
            case EVERY_WEEK:
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Tuesday at 08:30:15
                // gives "15 30 8 ? * 3".
                return expression.append("?").append(" ").append("*").append(" ").append(calendar.get(Calendar.DAY_OF_WEEK))
                        .toString();
            case NONE:
                // Calendar.MONTH is zero-based, hence the +1; only this one-off form carries a
                // year field.
                return expression.append(calendar.get(Calendar.DAY_OF_MONTH)).append(" ")
                        .append(calendar.get(Calendar.MONTH) + 1).append(" ").append("?").append(" ")
                        .append(calendar.get(Calendar.YEAR)).toString();
            default:
                return expression.append(calendar.get(Calendar.DAY_OF_MONTH)).append(" ")
                        .append(calendar.get(Calendar.MONTH) + 1).append(" ").append("?").append(" ")
                        .append(calendar.get(Calendar.YEAR)).toString();
        }
    }
}
