/*
 * Formats timestamps for display using pattern strings from resources and the default locale.
 * formatSendTime also appends a weekday name taken from a string array.
 */
package com.nd.im.module_tm.ui.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.im.module_tm.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateFormatUtils {

    public static String formatDateTime(@NonNull Context context, long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(context.getString(R.string.tm_time_yyyyMddHHmm),
                 Locale.getDefault());
        // SimpleDateFormat.format accepts the boxed long as epoch milliseconds.
        return simpleDateFormat.format(time);
    }

    /**
     * A null calendar yields "". DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes
     * the array from 0 to 6; the array must hold seven names starting with Sunday.
     */
    public static String formatSendTime(@NonNull Context context, Calendar calendar) {
        if (calendar == null) {
            return "";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(context.getString(R.string.tm_sendtime_mmdd),
                Locale.getDefault());
        return  simpleDateFormat.format(calendar.getTime()) +
                " " +
                context.getResources().getStringArray(R.array.tm_sendtime_array)[calendar.get(Calendar.DAY_OF_WEEK)-1];
    }

}
