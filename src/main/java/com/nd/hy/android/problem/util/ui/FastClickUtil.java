/*
 * Debounces clicks with process-wide static state: a click less than 400 ms after the last
 * accepted one counts as a repeat, and the id overload applies this only to consecutive clicks on
 * the same id.
 */
package com.nd.hy.android.problem.util.ui;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 快速点击工具类
 */
public class FastClickUtil {
    private static long lastClickTime = 0;
    private static long lastClickId;

    public FastClickUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: last accepted at 1000, now 1300 gives 300, so true, and lastClickTime stays
        // 1000; now 1500 gives 500, so false, and 1500 is stored. A difference of zero or less is
        // not a repeat.
        if ( 0 < timeD && timeD < 400 ) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isFastDoubleClick(int id) {
        boolean rst = false;
        if (lastClickId == id) {
            rst = isFastDoubleClick();
        }else{
            // A new id is recorded and passes without updating lastClickTime.
            lastClickId = id;
        }
        return rst;
    }
}
