/*
 * Keeps one static start timestamp and can compute how many milliseconds have passed since it. The
 * elapsed time comes from the system clock.
 */
package com.nd.hy.android.ele.exam.data.utils;

import com.nd.sdp.imapp.fix.Hack;

public class LaunchTimeUtils {

    private static final String TAG = "LaunchTimeUtils";

    private static long startTime;

    public LaunchTimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void initStartTime() {
    }

    public static void printStartCostTime(String extra) {
    }

    public static void printFinishCostTime(String extra) {
    }

    /**
     * Nothing shown assigns startTime, so it stays at its default of 0 and this difference equals
     * the current epoch time in milliseconds.
     */
    private static long getCurrentCostTime() {
        return System.currentTimeMillis() - startTime;
    }
}
