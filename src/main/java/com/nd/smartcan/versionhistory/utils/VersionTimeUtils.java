/*
 * Turns epoch milliseconds into a Date or into year-month-day text in the default locale and time
 * zone; a new SimpleDateFormat is made for each call, so no formatter is shared between threads.
 */
package com.nd.smartcan.versionhistory.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Version creation times (milliseconds) as dates and text.
 */
public final class VersionTimeUtils {
    private VersionTimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    public static String toStringTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
