package com.nd.android.weiboui.utils.common;

import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A date format that may be shared between threads (each format call is synchronized).
 * A null time zone or locale means the default one.
 */
public class FastDateFormat {
    private final SimpleDateFormat mFormat;

    private FastDateFormat(String pattern, TimeZone timeZone, Locale locale) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mFormat = new SimpleDateFormat(pattern, locale == null ? Locale.getDefault() : locale);
        if (timeZone != null) {
            mFormat.setTimeZone(timeZone);
        }
    }

    public static FastDateFormat getInstance(String pattern, TimeZone timeZone, Locale locale) {
        return new FastDateFormat(pattern, timeZone, locale);
    }

    public synchronized String format(long millis) {
        return mFormat.format(new Date(millis));
    }

    public synchronized String format(Date date) {
        return mFormat.format(date);
    }
}
