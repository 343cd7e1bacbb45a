/*
 * Turns a millisecond timestamp into relative or dated text for posts, choosing the form by how
 * long ago it was and whether it falls today or this year.
 */
package com.nd.schoollife.common.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import lib.dependency.nd.com.forumui.R;

/**
 * Time of a post or reply as shown: just now, minutes or hours ago, else the date.
 */
public class TimeFormatter {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    public TimeFormatter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String formatTime(Context context, long time) {
        long diff = System.currentTimeMillis() - time;
        // Anything under a minute old shows as just now, including a time in the future, where
        // diff is negative.
        if (diff < MINUTE) {
            return context.getString(R.string.forum_time_just_now);
        }
        if (diff < HOUR) {
            // Whole minutes, rounded down: a diff of 150000 ms gives 2.
            return context.getString(R.string.forum_time_minutes_ago, diff / MINUTE);
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        // Year is compared first because day of year repeats across years. A time earlier today
        // but over an hour ago gives whole hours (3.5 hours shows 3); an earlier day this year
        // drops the year; an earlier year keeps it.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            return context.getString(R.string.forum_time_hours_ago, diff / HOUR);
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String format(Context context, long time) {
        return formatTime(context, time);
    }
}
