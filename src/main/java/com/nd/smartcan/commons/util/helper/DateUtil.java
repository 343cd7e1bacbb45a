/*
 * Formats and parses dates with shared SimpleDateFormat patterns in the default locale.
 * SimpleDateFormat keeps mutable state, so each use of a shared format in these methods locks on
 * that format object; code using the public constants directly needs the same lock.
 * getStringToDateStr tries several input patterns in turn to reformat server or user text.
 */
package com.nd.smartcan.commons.util.helper;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing with shared patterns.
 */
public class DateUtil {
    public static final SimpleDateFormat NOW_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat NOW_TIME_MIN = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public static final SimpleDateFormat NOW_TIME_SEC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Z reads and writes numeric offsets such as +0800.
     */
    public static final SimpleDateFormat NOW_SERVER_TIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
    public static final SimpleDateFormat STR_DATE = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    public static final SimpleDateFormat STR_TIME = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    public DateUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Now, in the given format. */
    public static String getDateString(SimpleDateFormat format) {
        return getDateString(new Date(), format);
    }

    public static String getDateString(Date date, SimpleDateFormat format) {
        // Locking on the format itself lets different patterns work at once while calls sharing
        // one pattern take turns.
        synchronized (format) {
            return format.format(date);
        }
    }

    public static String getDateStringFromMillisecond(long millis, SimpleDateFormat format) {
        return getDateString(new Date(millis), format);
    }

    public static String getDateFormatString(long millis, String pattern) {
        // Builds a new format per call, so no lock is needed; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Current time as yyyy-MM-dd HH:mm:ss. */
    public static String getTime() {
        return getDateString(NOW_TIME_SEC);
    }

    /** Null when the text doesn't match. */
    public static Date stringToDate(String str, SimpleDateFormat format) {
        if (str == null) {
            return null;
        }
        try {
            synchronized (format) {
                // parse reads from the start and ignores trailing text, so a yyyy-MM-dd HH:mm
                // value also parses with NOW_DATE, dropping its time.
                return format.parse(str);
            }
        } catch (ParseException e) {
            return null;
        }
    }

    /** Reformats a server time, date-time or date text into the given format; the text itself if none fits. */
    public static String getStringToDateStr(String str, SimpleDateFormat format) {
        // Patterns run from the most detailed to the least, since parse ignores trailing text:
        // trying NOW_DATE first would accept a date-time and lose its time. A null str matches
        // none and comes back as null.
        SimpleDateFormat[] inputs = {NOW_SERVER_TIME, NOW_TIME_SEC, NOW_TIME_MIN, NOW_DATE};
        for (SimpleDateFormat input : inputs) {
            Date date = stringToDate(str, input);
            if (date != null) {
                return getDateString(date, format);
            }
        }
        return str;
    }

    public static Date getFirstDateOfMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Only the day changes; the input's time of day is kept, so the result is not midnight.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        return cal.getTime();
    }

    public static Date getLastDateOfMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // getActualMaximum gives the month's real length, from 28 to 31 days, leap years included;
        // the time of day is again kept.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return cal.getTime();
    }
}
