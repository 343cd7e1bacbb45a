/*
 * Flags repeated taps by comparing the current time with a static timestamp of the last accepted
 * tap, optionally keyed to the last view id seen.
 */
package com.nd.hy.android.ele.exam.media.utils;

/**
 * 防止重复点击
 */

public class FastClickUtil {

    private static long lastClickTime;
    private static long lastClickId;

    /**
     * 是否快速点击
     * @return
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A gap of 1 to 399 ms counts as a repeat and leaves the timestamp unchanged. Any other
        // gap, zero included, is accepted and recorded.
        if ( 0 < timeD && timeD < 400) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 是否快速点击同一个viewId
     * @param viewId
     * @return
     */
    public static boolean isFastDoubleClick(int viewId) {
        // A new id is only recorded and returns false; the timestamp is not updated.
        if (lastClickId != viewId) {
            lastClickId = viewId;
            return false;
        }
        return isFastDoubleClick();
    }

}
