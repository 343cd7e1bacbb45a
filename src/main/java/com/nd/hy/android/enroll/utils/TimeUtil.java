/*
 * Converts between Date and three fixed string patterns. Each SimpleDateFormat is created on first
 * use and then cached in a static field. Both parsers return the current time on any failure, such
 * as null or a malformed string, so the result is never null.
 */
package com.nd.hy.android.enroll.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 该工具类用于时间的格式化
 *
 */
public class TimeUtil {

    private static SimpleDateFormat isoDateFormat = null;
    private static SimpleDateFormat simpleDateFormat = null;
    private static SimpleDateFormat simpleDateFormat2 = null;

    public TimeUtil(){
    }

    private static SimpleDateFormat getIsoFormat() {
        if (isoDateFormat == null) {
            // The Z is quoted, so it is matched and written as a literal letter. No offset is
            // parsed, and the formatter's default time zone applies.
            isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
        return isoDateFormat;

    }

    private static SimpleDateFormat getSimpleDateFormat() {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        return simpleDateFormat;
    }

    private static SimpleDateFormat getSimpleDateFormat2() {
        if (simpleDateFormat2 == null) {
            simpleDateFormat2 = new SimpleDateFormat("yyyy/MM/dd");
        }
        return simpleDateFormat2;
    }

    /**
     * iso时间转成Date，解析失败时返回当前时间
     */
    public static Date isoToDate(String isoTime) {
        // For example, a null isoTime makes parse throw, the catch replaces d with new Date(), and
        // the caller gets the current moment.
        Date d = null;
        try {
            d = getIsoFormat().parse(isoTime);
        } catch (Exception ex) {
            d = new Date();
        }
        return d;
    }

    /**
     * 时间的简单字符串转换成Date，解析失败时返回当前时间
     */
    public static Date simpToDate(String simpTime) {
        Date d = null;
        try {
            d = getSimpleDateFormat().parse(simpTime);
        } catch (Exception ex) {
            d = new Date();
        }
        return d;
    }

    /**
     * 时间转成Iso时间字符串
     */
    public static String timeToIsoStr(Date time) {
        // Output has the same shape that isoToDate parses, so a formatted value can be parsed back
        // through the same cached formatter.
        return getIsoFormat().format(time);
    }

    /**
     * 日期转简单字符串
     */
    public static String timeToSimpleStr(Date date) {
        return getSimpleDateFormat().format(date);
    }

    /**
     * 日期转简单字符串
     */
    public static String timeToSimpleStr2(Date date) {
        // Same year-month-day order as timeToSimpleStr, but separated by slashes instead of
        // dashes.
        return getSimpleDateFormat2().format(date);
    }

}
