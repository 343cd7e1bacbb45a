/*
 * Base for date formatters that hold a pattern string; Appender uses a JavaDateFormater built with
 * a millisecond pattern to stamp each log line.
 */
package com.nd.hy.android.logger.core.utils.time;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public abstract class DateFormater {

    protected final String timePatt;

    public DateFormater(String timePatt) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.timePatt = timePatt;
    }

    public abstract String format(Date d);
}
