/*
 * Reports the logging system's own problems straight to logcat under the tag "Logger", so they do
 * not pass back through Logger and its appenders.
 */
package com.nd.hy.android.logger.core.kernel;

import android.util.Log;

/**
 * The logger's own diagnostics, sent to logcat.
 */
public final class Kernel {

    private static final String TAG = "Logger";

    private Kernel() {
    }

    public static void logWarn(String msg) {
        Log.w(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
