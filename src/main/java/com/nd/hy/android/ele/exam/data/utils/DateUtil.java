/*
 * Parses timestamps written as year-month-day, a literal T, a time with milliseconds and an RFC
 * 822 zone offset such as +0800. The result is either a Date or epoch milliseconds. Both methods
 * build a new SimpleDateFormat on each call, so no formatter is shared between threads, since that
 * class is not thread-safe. Both print the stack trace of a parse failure and then return their
 * default value.
 */
package com.nd.hy.android.ele.exam.data.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public DateUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for empty input or text that does not match the pattern.
     */
    public static Date format(String time) {
        Date date = null;
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                date = simpleDateFormat.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Returns 0 for empty or unparsable input, so a caller cannot tell a failure apart from the
     * epoch instant itself.
     */
    public static long formatLong(String time) {
        long timeMills = 0;
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                Date date = simpleDateFormat.parse(time);
                timeMills = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeMills;
    }
}
