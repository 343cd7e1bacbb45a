package com.nd.sdf.activityui.ui.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * Time ranges for the activity filter.
 */
public final class ActTimeUtils {

    private ActTimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The first and last millisecond (local time) of the year, month, week (Monday to Sunday) or
     * day that holds the given date. The date reads "yyyy", "yyyy-M", "yyyy-M-d" or a full time
     * "yyyy-MM-dd k:mm:ss"; missing month or day count as the first. type is "year", "month",
     * "week" or "day"; an unreadable date gives {0, 0}.
     */
    public static long[] getBeginEndTimestamp(String date, String type) {
        if (date == null || type == null) {
            return new long[]{0, 0};
        }
        String datePart = date.trim();
        int space = datePart.indexOf(' ');
        if (space > 0) {
            datePart = datePart.substring(0, space);
        }
        String[] parts = datePart.split("-");
        int year;
        int month = 1;
        int day = 1;
        try {
            year = Integer.parseInt(parts[0]);
            if (parts.length > 1) {
                month = Integer.parseInt(parts[1]);
            }
            if (parts.length > 2) {
                day = Integer.parseInt(parts[2]);
            }
        } catch (NumberFormatException e) {
            return new long[]{0, 0};
        }

        Calendar begin = Calendar.getInstance();
        begin.clear();
        begin.set(year, month - 1, day, 0, 0, 0);
        Calendar end = (Calendar) begin.clone();
        if ("year".equals(type)) {
            begin.set(Calendar.MONTH, Calendar.JANUARY);
            begin.set(Calendar.DAY_OF_MONTH, 1);
            end = (Calendar) begin.clone();
            end.add(Calendar.YEAR, 1);
        } else if ("month".equals(type)) {
            begin.set(Calendar.DAY_OF_MONTH, 1);
            end = (Calendar) begin.clone();
            end.add(Calendar.MONTH, 1);
        } else if ("week".equals(type)) {
            int dayOfWeek = begin.get(Calendar.DAY_OF_WEEK);
            int sinceMonday = (dayOfWeek + 5) % 7;
            begin.add(Calendar.DAY_OF_MONTH, -sinceMonday);
            end = (Calendar) begin.clone();
            end.add(Calendar.DAY_OF_MONTH, 7);
        } else {
            end.add(Calendar.DAY_OF_MONTH, 1);
        }
        return new long[]{begin.getTimeInMillis(), end.getTimeInMillis() - 1};
    }
}
