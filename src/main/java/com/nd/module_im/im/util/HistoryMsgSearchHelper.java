package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the time range picked on the history search screen into the begin and end dates of the query.
 */
public final class HistoryMsgSearchHelper {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The ranges offered by the spinner, in its order.
     */
    public enum TimeRange {
        A_WEAK,
        THREE_MONTH,
        ONE_YEAR,
        ALL
    }

    private HistoryMsgSearchHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the begin of the range counted back from now; null for ALL (no lower bound)
     */
    public static String getBeginDate(TimeRange range) {
        if (range == null || range == TimeRange.ALL) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        switch (range) {
            case A_WEAK:
                calendar.add(Calendar.DAY_OF_YEAR, -7);
                break;
            case THREE_MONTH:
                calendar.add(Calendar.MONTH, -3);
                break;
            case ONE_YEAR:
                calendar.add(Calendar.YEAR, -1);
                break;
            default:
                break;
        }
        return format(calendar.getTime());
    }

    /**
     * @return now, the end of every range
     */
    public static String getEndDate() {
        return format(new Date());
    }

    private static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(date);
    }
}
