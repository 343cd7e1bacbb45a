/*
 * Turns a server timestamp into a "yyyy-MM-dd HH:mm" string in the device's default time zone and
 * locale. It tries three patterns in order and gives "" for null or unparsable input.
 */
package com.nd.hy.android.ele.exam.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public TimeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * ISO 8601 server time (e.g. 2016-05-01T08:00:00.000+0800) to "yyyy-MM-dd HH:mm"; "" when unparsable.
     */
    public static String isoToDateString(String iso) {
        if (iso == null) {
            return "";
        }
        // Drops the colon in a trailing offset so "+08:00" becomes "+0800", the form the Z pattern
        // letter reads; a value with no trailing offset passes through unchanged.
        String value = iso.replaceAll("([+-]\\d{2}):(\\d{2})$", "$1$2");
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.US).parse(value);
                return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return "";
    }
}
