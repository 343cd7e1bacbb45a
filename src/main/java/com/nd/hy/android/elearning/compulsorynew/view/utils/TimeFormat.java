/*
 * Turns server time strings into display text. parse tries a fixed list of patterns, and the
 * format helpers reformat its result, returning the raw text when nothing matches.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the server come as "yyyy-MM-dd'T'HH:mm:ss" (optionally with millis and zone).
 */
public class TimeFormat {

    public TimeFormat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // The most specific patterns come first because SimpleDateFormat.parse accepts a matching
        // prefix and ignores the rest. If "yyyy-MM-dd" were tried first, it would read a full
        // timestamp as midnight and drop its time and zone.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                return new SimpleDateFormat(p, Locale.getDefault()).parse(time.trim());
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    private static String format(String time, String pattern) {
        Date date = parse(time);
        // Null input gives "", and unreadable input is returned unchanged.
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatToYmd(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public static String formatToYmdhm(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatTomdhm(String time) {
        return format(time, "MM-dd HH:mm");
    }

    public static String formatToMd(String time) {
        return format(time, "MM-dd");
    }

    /** Negative when the time is before now, 0 when it can't be read. */
    public static int compareCurrentTime(String time) {
        Date date = parse(time);
        // Date.compareTo gives -1, 0 or 1, so a time exactly equal to now also gives 0.
        return date == null ? 0 : date.compareTo(new Date());
    }
}
