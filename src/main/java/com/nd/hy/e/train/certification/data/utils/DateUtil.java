/*
 * Parses timestamps in the yyyy-MM-dd'T'HH:mm:ss pattern, read in the device's default time zone,
 * into a Date or into epoch milliseconds. Empty or unparsable input yields null or 0, and the
 * parse error is only printed.
 */
package com.nd.hy.e.train.certification.data.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public DateUtil() { }

    /**
     * 字符串转Date时间
     */
    public static Date format(String dateStr) {
        Date mDate = null;
        if (!TextUtils.isEmpty(dateStr)) {
            // A new formatter is made on each call so no SimpleDateFormat is shared, since it is
            // not thread-safe; parse reads from the start of the string, so trailing text such as
            // milliseconds is ignored.
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {

                mDate = mSimpleDateFormat.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return mDate;
        } else {
            return mDate;
        }
    }

    /**
     * 字符串转长整型时间
     */
    public static long formatLong(String dateStr) {
        // 0 is also what the epoch instant itself returns, so a caller cannot tell it apart from a
        // failed parse.
        long longT = 0;
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {

                Date mDate = mSimpleDateFormat.parse(dateStr);
                longT = mDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return longT;
        } else {
            return longT;
        }
    }
}
