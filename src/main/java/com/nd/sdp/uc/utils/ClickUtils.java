/*
 * Throttles clicks across the whole process: isAllowClick returns true and records the time only
 * when at least 1000 ms have passed since the last allowed click.
 */
package com.nd.sdp.uc.utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Drops repeated taps that come within a short interval.
 */
public final class ClickUtils {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long sLastClickTime;

    private ClickUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized boolean isAllowClick() {
        long now = System.currentTimeMillis();
        // A tap at 1500 ms after one allowed at 1000 ms is refused and does not move the recorded
        // time.
        if (now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
