/*
 * Debounces taps with a single static timestamp shared by all callers.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import com.nd.sdp.imapp.fix.Hack;

public class FastClickUtils {

    private static long mLastClickTime = 0;

    public FastClickUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // A fast tap keeps the old timestamp: after a tap accepted at 1000, a tap at 1500 gives
        // true and one at 1700 gives false.
        if (now - mLastClickTime < 600) {
            return true;
        }
        mLastClickTime = now;
        return false;
    }
}
