package com.nd.hy.android.sdp.qa.view.utils;

/**
 * Detects repeated clicks app-wide through one static timestamp shared by every caller.
 */
public class FastClickUtils {

    private static long mLastClickTime = 0;

    /**
     * <p>Function: 判断是否快速重复点击</p>
     * @return 快速返回true
     */
    public static boolean isFastDoubleClick() {
        boolean isDoubleClick;
        long now = System.currentTimeMillis();
        long reClickTimeInterval = now - mLastClickTime;
        // A rejected click does not move the timestamp. So with clicks at 1000, 1500 and 1700 ms,
        // the second is rejected and the third is accepted, being 700 ms after the last accepted
        // one.
        if (0L < now && reClickTimeInterval < 600) {
            isDoubleClick = true;
        } else {
            isDoubleClick = false;
            mLastClickTime = System.currentTimeMillis();
        }
        return isDoubleClick;
    }
}
