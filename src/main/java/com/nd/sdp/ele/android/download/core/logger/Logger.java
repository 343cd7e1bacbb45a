package com.nd.sdp.ele.android.download.core.logger;

import android.support.annotation.NonNull;

/**
 * <p>Logger used by {@link com.nd.sdp.ele.android.download.core} module.</p>
 */
public class Logger {

    private static ILogger sLogger;

    public Logger() {

    }

    /**
     * Releases the current logger.
     */
    public static void dispose() {
        // Logs before clearing, so calling dispose before any logger exists throws a
        // NullPointerException.
        sLogger.info("Logger", "logger dispose");

        synchronized (Logger.class) {
            sLogger = null;
        }
    }

    /**
     * Double-checked lazy setup falls back to DefaultLogger; the field is not volatile, so other
     * threads may see it late.
     */
    public static ILogger getLogger() {
        if (null == sLogger) {
            synchronized (Logger.class) {
                if (null == sLogger) {
                    sLogger = new DefaultLogger();
                    sLogger.info("Logger", "logger is null, use the DefaultDownloadLogger now!");
                }
            }
        }

        return sLogger;
    }

    /**
     * Sets the logger implementation used by this module.
     *
     * @param logger Implementation which could print logs.
     */
    public static void init(@NonNull ILogger logger) {
        synchronized (Logger.class) {
            sLogger = logger;
        }

        // Reads the field outside the lock, so a concurrent dispose could leave it null here.
        sLogger.info("Logger", "logger initialized");
    }
}
