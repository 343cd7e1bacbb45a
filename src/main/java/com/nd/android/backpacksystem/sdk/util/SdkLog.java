package com.nd.android.backpacksystem.sdk.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Execution time log of the backpack sdk: a call is logged only when logging is on and it took at
 * least the minimum time.
 */
public class SdkLog {

    private static final String TAG = "BackpackSdk";
    private static volatile boolean sEnableLog = false;
    private static volatile int sMinTime = 0;

    public SdkLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setEnableLog(boolean enableLog) {
        sEnableLog = enableLog;
    }

    public static void setMinTime(int minTime) {
        sMinTime = minTime;
    }

    /**
     * Logs the action with the time passed since startMillis.
     */
    public static void logTime(String action, long startMillis) {
        long elapsed = System.currentTimeMillis() - startMillis;
        if (sEnableLog && elapsed >= sMinTime) {
            Logger.d(TAG, action + " took " + elapsed + "ms");
        }
    }
}
