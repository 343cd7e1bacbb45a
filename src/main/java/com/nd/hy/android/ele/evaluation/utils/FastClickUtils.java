/*
 * Debounces taps: isFastDoubleClick returns true while under 600 ms have passed since the last
 * accepted call, and all callers share one static timestamp.
 */
package com.nd.hy.android.ele.evaluation.utils;

/**
 * Describe:防止快速点击的工具类
 */
public class FastClickUtils {

    private static long mLastClickTime;

    public FastClickUtils() {

    }

    /**
     * 是否快速点击(防重复点击)
     *
     * @return true：600毫秒内点击两次，false：反之
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (0 < time && timeD < 600) {
            return true;
        }
        // Only accepted calls move the timestamp, so taps every 100 ms from 0 ms are accepted at 0
        // and 600 ms and rejected in between.
        mLastClickTime = System.currentTimeMillis();
        return false;

    }
}
