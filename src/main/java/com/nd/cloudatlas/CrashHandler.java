package com.nd.cloudatlas;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Records an uncaught exception as a crash (type 2 without detail unless reportEnabled, when the
 * stack trace is kept as type 1), then hands it to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static volatile boolean reportEnabled = false;

    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (reportEnabled) {
            PageTracker.recordThrowable(1, ex);
        } else {
            PageTracker.recordThrowable(2, null);
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
