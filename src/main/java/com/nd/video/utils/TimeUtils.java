/*
 * Converts between time text and epoch milliseconds, using the device's default locale and time
 * zone.
 */
package com.nd.video.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public TimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long getMillis(String time, String pattern) throws ParseException {
        // Throws ParseException when the text doesn't match the pattern; the pattern letters
        // follow SimpleDateFormat.
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
    }

    /** Today: HH:mm; this year: MM-dd HH:mm; else yyyy-MM-dd HH:mm. */
    public static String getFriendlyTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern;
        // The year is compared first because day of year alone would match the same day in another
        // year. A time earlier today prints as, say, 09:05.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
