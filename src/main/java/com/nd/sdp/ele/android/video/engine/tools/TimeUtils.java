/*
 * Formats a millisecond duration either as a clock string like "1:02:05" or "2:05", or as a
 * compact text string like "1h02min", "2min" or "5s".
 */
package com.nd.sdp.ele.android.video.engine.tools;

import com.nd.sdp.imapp.fix.Hack;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class TimeUtils {
    public TimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Example: 3,725,000 ms gives 3725 s, so sec = 5, min = 2 and hours = 1, which produces
     * "1:02:05" or, with text set, "1h02min"; 65,000 ms gives "1:05" or "1min".
     */
    public static String millisToString(long millis, boolean text) {
        boolean negative = millis < 0;
        millis = Math.abs(millis);

        // Integer division drops sub-second parts, so 1,999 ms counts as 1 s.
        millis /= 1000;
        int sec = (int) (millis % 60);
        millis /= 60;
        int min = (int) (millis % 60);
        millis /= 60;
        int hours = (int) millis;

        String time = "";
        // Locale.US keeps the digits ASCII whatever the device locale, and the "00" pattern pads
        // minutes and seconds to two digits.
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        format.applyPattern("00");
        if (text) {
            // millis now holds whole hours, so this branch means at least one hour; text mode then
            // leaves out the seconds.
            if (millis > 0) {
                time = (negative ? "0" : "") + hours + "h"
                        + format.format(min) + "min";
            } else if (min > 0) {
                time = (negative ? "0" : "") + (min) + "min";
            } else {
                time = (negative ? "0" : "") + sec + "s";
            }
        } else {
            if (millis > 0) {
                time = (negative ? "0" : "") + hours + ":" + format.format(min) + ":" + format.format(sec);
            } else {
                // Under an hour the minutes are not padded, for example 5,000 ms gives "0:05".
                time = (negative ? "0" : "") + min + ":" + format.format(sec);
            }
        }
        return time;
    }
}
