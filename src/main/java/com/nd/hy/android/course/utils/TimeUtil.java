/*
 * Formats and parses dates with two shared SimpleDateFormat instances created on first use, and
 * renders a count of seconds as HH:mm:ss.
 */
package com.nd.hy.android.course.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    private static SimpleDateFormat isoDateFormat;
    private static SimpleDateFormat SimpleDateFormat;

    public static String getDateStr(Date date) {
        if (SimpleDateFormat == null) {
            SimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        return SimpleDateFormat.format(date);
    }

    private static SimpleDateFormat getIsoFormat() {
        if (isoDateFormat == null) {
            isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        }
        return isoDateFormat;
    }

    /**
     * Any parse failure, including a null or malformed string, returns the current time instead of
     * throwing.
     */
    public static Date isoToDate(String isoString) {
        Date date;
        try {
            date = getIsoFormat().parse(isoString);
        } catch (Exception e) {
            date = new Date();
        }
        return date;
    }

    public static String formatRemainTime(int time) {
        int second = time % 60;
        int min = time / 60 % 60; // 取出秒数商的余数就是分钟数
        // Hours wrap at 24: 3725 gives "01:02:05", and 90061 also gives "01:01:01".
        int hour = time / 3600 % 24; //换算成秒的商就是小时数
        StringBuffer sb = new StringBuffer();
        // Negative input returns an empty string.
        if (time < 0) {
            return "";
        } else {
            // Each field is padded to two digits, and the zero branch gives the same "00" as
            // padding would.
            if (hour == 0) {
                sb.append("00");
            } else {
                if (hour < 10) {
                    sb.append("0");
                }
                sb.append(String.valueOf(hour));
            }
            sb.append(":");
            if (min == 0) {
                sb.append("00");
            } else {
                if (min < 10) {
                    sb.append("0");
                }
                sb.append(String.valueOf(min));
            }
            sb.append(":");
            if (second == 0) {
                sb.append("00");
            } else {
                if (second < 10) {
                    sb.append("0");
                }
                sb.append(String.valueOf(second));
            }
            return sb.toString();
        }
    }
}
