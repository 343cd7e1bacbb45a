/*
 * Parses timestamps in the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ, where Z is a numeric offset such as
 * +0800, into a Date or into epoch milliseconds. Each call builds its own SimpleDateFormat, so no
 * formatter is shared.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static Date format(String dateStr) {
        Date date = null;
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                date = sdf.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Null when the input is empty or does not match the pattern; the parse error is only
        // printed.
        return date;
    }
    public static long formatLong(String dateStr) {
        long time = 0;
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                time = sdf.parse(dateStr).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Returns 0 for empty or unparseable input, which cannot be told apart from the epoch
        // itself.
        return time;
    }
}
