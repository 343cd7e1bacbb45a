/*
 * Offers static debug, error, info, verbose and warning calls taking a tag and a message, so
 * callers keep their log statements while nothing is emitted.
 */
package com.nd.rj.common.incrementalupdates.utils;

// Logging is disabled; all methods are no-ops.
public class LogUtil {
    /**
     * Evaluates to "LogUtil", the simple class name, for callers wanting a shared tag.
     */
    public static final String TAG = LogUtil.class.getSimpleName();

    public static void d(String tag, String message) {
    }

    public static void e(String tag, String message) {
    }

    public static void i(String tag, String message) {
    }

    public static void v(String tag, String message) {
    }

    public static void w(String tag, String message) {
    }
}
