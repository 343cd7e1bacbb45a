/*
 * Static logging front end that delegates to one AndroidLogger instance. Debug and warn messages
 * are dropped unless setEnabled(true) has been called, while both error methods log whatever the
 * flag says.
 */
package com.nd.cloudatlas.log;

import com.nd.sdp.imapp.fix.Hack;

public final class AtlasLog {
    private static Logger2 logger = new AndroidLogger();
    private static boolean enabled = false;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            logger.debug(msg);
        }
    }

    public static void error(String msg, Throwable throwable) {
        logger.error(msg, throwable);
    }

    public static void setEnabled(boolean enabled) {
        AtlasLog.enabled = enabled;
    }

    public static void warn(String msg) {
        if (enabled) {
            logger.warn(msg);
        }
    }

    public static void error(String msg) {
        logger.error(msg);
    }
}
