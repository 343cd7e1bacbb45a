/*
 * Converts between millisecond values, Date and Calendar objects, and pattern strings. It also
 * reads a server format whose epoch milliseconds sit between "(" and "+". Every method builds its
 * own SimpleDateFormat with the default time zone, except getRaceTime, which pins GMT+8. Methods
 * chain through each other: longToString formats, parses back and formats again. Most parse
 * failures are printed and turned into null, 0 or a fallback Date. stringToDate and the methods
 * built on it throw ParseException instead.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

    /**
     * Seconds in one day, 24 × 60 × 60.
     */
    private static final long DATETIME = 86400;

    /**
     * The "00:00:00" part is copied as literal text, so this pattern prints the date followed by a
     * fixed midnight, not the actual time.
     */
    public static final String sdfYMDHMS1 = "yyyy-MM-dd 00:00:00"; // 年月日零点
    public static final String sdfYMDHMS = "yyyy-MM-dd HH:mm:ss"; // 年月日时分秒
    public static final String sdfYMDHMSS = "yyyy-MM-dd HH:mm:ss SSS"; // 年月日时分秒加毫秒
    public static final String sdfYMDHM = "yyyy-MM-dd HH:mm"; // 年月日时分
    public static final String sdfYMD = "yyyy-MM-dd"; // 年月日
    public static final String sdfHM = "HH:mm"; // 时分
    public static final String sdfMDHM = "MM-dd HH:mm"; // 月日时分
    public static final String sdfMD = "MM-dd"; // 月日
    public static final String sdfMD1 = "MM月dd日"; // 月日1


    // 前天/昨天/今天 时间格式参数
    private static final String sdfYesterday = "昨天HH:mm";
    /**
     * Chinese characters are not pattern letters, so SimpleDateFormat copies them literally before
     * the hour and minute.
     */
    private static final String sdfToday = "今天HH:mm";
    private static final String sdfBeforeYesterday = "前天HH:mm";

    /**
     * 返回当前时间,精确到秒
     */
    public static String getCurDate() {
        // Fields are joined without zero padding, with "-" between the date and the hour. MONTH is
        // zero-based, hence the +1: 9:05:03 on 7 March prints as year-3-7-9:5:3.
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        return ca.get(Calendar.YEAR) + "-" + (ca.get(Calendar.MONTH) + 1)
                + "-" + ca.get(Calendar.DATE) + "-" + ca.get(Calendar.HOUR_OF_DAY)
                + ":" + ca.get(Calendar.MINUTE) + ":" + ca.get(Calendar.SECOND);
    }

    public static String convertLongToString(long duration){
        // Formats a millisecond duration as mm:ss: 125000 ms is 125 s, which gives minute 2 and
        // "02:05". Minutes are not folded into hours, so 6000000 ms gives "100:00".
        long second = duration / 1000;
        long minute = second/60;

        StringBuffer sDuration = new StringBuffer();

        if(minute > 0 ){
            if(minute <= 9) {
                sDuration.append("0");
            }
            sDuration.append(minute);
            second -= minute * 60;
        } else {
            sDuration.append("00");
        }
        sDuration.append(":");
        if (second <= 9) {
            sDuration.append("0");
        }
        sDuration.append(second);

        return sDuration.toString();
    }

    public static String dateToString(Date date, String pattern)
    {
        if (date != null)
        {
            // A null date yields an empty string here, whereas parseDate(Date, String) returns
            // null.
            return new SimpleDateFormat(pattern).format(date);
        }
        return "";
    }

    public static String getRaceTime(String time, String sdfString) {
        // parseServerTime falls back to the current time for empty input, so there is always a
        // date to format. Output is in GMT+8 whatever the device zone.
        Date date = parseServerTime(time);

        SimpleDateFormat sdf = new SimpleDateFormat(sdfString);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String str = sdf.format(date);

        return str;
    }

    public static String getTimeShort(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(date);
    }

    public static String getWeek(long time) {
        // Formatting to yyyy-MM-dd and parsing back moves the calendar to local midnight of the
        // same day. Only the day of week is then read, and all seven DAY_OF_WEEK values have a
        // case.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String s = sdf.format(new Date(time));
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(s));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String w = null;
        switch (c.get(Calendar.DAY_OF_WEEK)) {
        case Calendar.MONDAY:
            w = "星期一";
            break;
        case Calendar.TUESDAY:
            w = "星期二";
            break;
        case Calendar.WEDNESDAY:
            w = "星期三";
            break;
        case Calendar.THURSDAY:
            w = "星期四";
            break;
        case Calendar.FRIDAY:
            w = "星期五";
            break;
        case Calendar.SATURDAY:
            w = "星期六";
            break;
        case Calendar.SUNDAY:
            w = "星期天";
            break;
        }

        return w;
    }

    /**
     * 将毫秒值按指定格式转换为字符串
     */
    public static String longConvertString(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(time);

        // Formatting is done by parseDate(Date, String), so an empty format falls back to
        // yyyy-MM-dd HH:mm.
        return parseDate(date, format);

    }

    /**
     * 将毫秒值转换为日期
     */
    public static Date longToDate(long time, String format) throws ParseException {
        // Round-trips through the pattern, which drops any precision the pattern lacks: with
        // "yyyy-MM-dd" the result is local midnight of that day.
        return stringToDate(dateToString(new Date(time), format), format);
    }

    /**
     * 将毫秒值转换为日期字符串
     */
    public static String longToString(long time, String format) throws ParseException {
        // The text equals formatting the truncated date from longToDate with the same pattern, and
        // it can throw ParseException from that step.
        return dateToString(longToDate(time, format), format);
    }

    /**
     * Calendar对象转换为日期串
     *
     * @param format 日期、时间格式，为空时使用默认格式：yyyy-MM-dd HH:mm:ss SSS
     */
    public static String parseDate(Calendar cal, String format) {
        // The empty-format default here includes milliseconds. The format passed on to the Date
        // overload is never empty, so that overload's yyyy-MM-dd HH:mm default never applies
        // through this path.
        if (cal == null) {
            return null;
        }

        if (TextUtils.isEmpty(format)) {
            format = sdfYMDHMSS;
        }

        return parseDate(cal.getTime(), format);
    }

    /**
     * Date对象转换为日期串
     *
     * @param format 日期、时间格式，为空时使用默认格式：yyyy-MM-dd HH:mm
     */
    public static String parseDate(Date date, String format) {
        if (date == null) {
            return null;
        }
        if (TextUtils.isEmpty(format)) {
            format = sdfYMDHM;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    /**
     * 日期串转换为Date对象
     *
     * @param format 日期、时间格式，为空时使用默认格式：yyyy-MM-dd HH:mm:ss SSS
     */
    public static Date parseDate(String strDate, String format) {
        // Empty input returns null, as does text that does not match the pattern. With the default
        // millisecond pattern, a string lacking the " SSS" part fails to parse.
        if (TextUtils.isEmpty(strDate)) {
            return null;
        }

        // 如果格式为空，默认采用yyyy-MM-dd HH:mm:ss SSS格式进行转化
        if (TextUtils.isEmpty(format)) {
            format = sdfYMDHMSS;
        }

        Date date = null;
        try {
            date = new SimpleDateFormat(format).parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * server data to millisecond
     */
    public static long parseServerMill(String serverDate) {
        // Takes the text after the first "(" and before the first "+", so "x(123+0800)" gives 123.
        // Input without "(" makes dateStrs[1] throw ArrayIndexOutOfBoundsException, which is not
        // caught here. Input without "+", such as "x(123)", leaves "123)", which fails parseLong
        // and returns 0.
        long retDate = 0;
        if (!TextUtils.isEmpty(serverDate)) {
            String[] dateStrs = serverDate.split("\\(");
            String dateTimes = dateStrs[1];
            String[] localStrs = dateTimes.split("\\+");
            String localDate = localStrs[0];
            try {
                retDate=Long.parseLong(localDate);
            } catch (NumberFormatException e) {
               e.printStackTrace();
            }
        }

        return retDate;
    }

    /**
     * server data to Date
     */
    public static Date parseServerTime(String serverDate) {
        // Uses the same extraction, but empty input gives the current time and an unparseable
        // number gives new Date(0).
        Date retDate = null;
        if (TextUtils.isEmpty(serverDate)) {
            retDate = new Date();
        } else {
            String[] dateStrs = serverDate.split("\\(");
            String dateTimes = dateStrs[1];
            String[] localStrs = dateTimes.split("\\+");
            String localDate = localStrs[0];
            long millisecond=0;
            try {
                millisecond=Long.parseLong(localDate);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

           retDate=new Date(millisecond);
        }

        return retDate;
    }

    /**
     * * 根据指定格式化日期String
     *
     * @throws ParseException
     */
    public static Date stringToDate(String str, String pattern) throws ParseException {
        // Unlike parseDate(String, String), a mismatch throws ParseException to the caller.
        DateFormat format = new SimpleDateFormat(pattern);
        return format.parse(str);
    }

}
