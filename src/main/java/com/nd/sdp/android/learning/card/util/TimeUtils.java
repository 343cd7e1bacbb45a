/*
 * Turns timestamp strings with milliseconds and a numeric zone offset into date-only or
 * date-and-minute strings. isoToDate does the parsing and wraps any failure. The two formatters
 * reformat its result, and if parsing fails they hand back the input unchanged.
 */
package com.nd.sdp.android.learning.card.util;

import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * time format util
 *
 */

public class TimeUtils {

    private TimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Expects text shaped like year-month-day, a literal T, hours:minutes:seconds.millis, then an
     * offset such as +0800, because Z takes a numeric offset.
     */
    private static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    /**
     * Output uses the default time zone, so the shown day and hour follow the device zone and not
     * the input's offset. For example, an input at 01:00 +0800 shows the previous day on a device
     * set to UTC.
     */
    private static SimpleDateFormat ymdDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static SimpleDateFormat ymdhmsDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public static String formatToYMD(String isoTime) {
        try {
            Date date = isoToDate(isoTime);
            isoTime = ymdDateFormat.format(date);
        } catch (Exception e) {}
        // If parsing threw, isoTime was never reassigned, so the raw input comes back as is, and a
        // null input comes back as null.
        return isoTime;
    }

    public static String formatToYMDHM(String isoTime) {
        try {
            Date date = isoToDate(isoTime);
            isoTime = ymdhmsDateFormat.format(date);
        } catch (Exception e) {}
        return isoTime;
    }

    /**
     * Null or unparseable input throws IllegalArgumentException, so the formatters
     * above pass the raw string through.
     */
    public static Date isoToDate(String isoTime) {
        Date date;
        try {
            date = isoDateFormat.parse(isoTime);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return date;
    }

}
