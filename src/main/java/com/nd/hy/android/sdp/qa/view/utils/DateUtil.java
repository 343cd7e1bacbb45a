/*
 * Formats Date values as text for display: a relative "moments/minutes ago" form for times within
 * the last hour today, clock time for earlier today, and full date-time for other days. Every
 * method rejects a null date by throwing NullException.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.exception.NullException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public DateUtil() {
    }

    /**
     * 转化时间
     *
     * @throws NullException
     */
    public static String transferDate(Date date) throws NullException {
        if (date == null) {
            throw new NullException();
        }
        String strDate;
        // "Today" is decided by comparing yyyy-MM-dd strings in the default time zone, so 23:59
        // yesterday counts as another day even one minute later.
        boolean isToday = transferDateToYmd(date).equals(transferDateToYmd(Calendar.getInstance().getTime()));
        if (isToday) {
            long dateTime = date.getTime();
            long currTime = Calendar.getInstance().getTimeInMillis() - dateTime;
            long fromeHoursTime = 1000 * 60 * 60;

            if (currTime <= fromeHoursTime) {
                // Minutes are truncated: 150 s ago gives 2 and "a moment ago", while 200 s ago
                // gives 3 and "3 minutes ago". A time later today in the future gives a negative
                // difference, which also lands in the under-3 branch.
                int minute = (int) (currTime / (1000 * 60));

                if (minute < 3) {
                    strDate = String.format(AppContextUtil.getString(R.string.elqa_a_moment_ago));

                } else {
                    strDate = String.format(AppContextUtil.getString(R.string.ele_qa_minutes_ago_x), minute);

                }
            } else {
                // More than an hour ago but still today, only the clock time is shown.
                strDate = new SimpleDateFormat("HH:mm").format(date);
            }

        } else {
            strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        }

        return strDate;
    }

    /**
     * 转化时间至年月
     *
     * @throws NullException
     */
    public static String transferDateToYm(Date date) throws NullException {
        if (date == null) {
            throw new NullException();
        }
        return new SimpleDateFormat("yyyy-MM").format(date);
    }


    /**
     * 转化时间至年月日
     *
     * @throws NullException
     */
    public static String transferDateToYmd(Date date) throws NullException {
        if (date == null) {
            throw new NullException();

        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

}
