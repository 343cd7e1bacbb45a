/*
 * Reformats server timestamps for display by trying several ISO-like parse patterns in turn.
 */
package com.nd.hy.android.course.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public DateUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** A server time ("yyyy-MM-dd'T'HH:mm:ss", optionally with millis and zone) as "yyyy-MM-dd HH:mm". */
    public static String getYyyyMmDdHhMm(String serverTime) throws ParseException {
        // The most specific pattern comes first because SimpleDateFormat.parse(String) ignores
        // trailing text. The bare seconds pattern would also accept a string with millis and a
        // zone, silently dropping both.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss"};
        ParseException last = null;
        for (String pattern : patterns) {
            try {
                // Parsing and formatting both use the default time zone, so a zoned input is shown
                // in the device's zone.
                Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(serverTime);
                return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
            } catch (ParseException e) {
                last = e;
            }
        }
        // This is reached only after every pattern failed, and it rethrows the last pattern's
        // error.
        throw last;
    }
}
