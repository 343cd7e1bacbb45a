/*
 * Sets a thread's uncaught exception handler, using one shared handler that passes the throwable
 * to Ln.e whenever the caller supplies null.
 */
package com.nd.hy.android.hermes.frame.thread;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;

public class ThreadHandlerUtil {

    /**
     * This single instance is shared by every thread configured with null; because a per-thread
     * handler takes precedence, the thread group's and the default handlers are not reached for
     * those threads.
     */
    private static Thread.UncaughtExceptionHandler sDefaultHandler = new Thread.UncaughtExceptionHandler() {

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override public void uncaughtException(Thread thread, Throwable throwable) {
            Ln.e(throwable);
        }

    };

    public ThreadHandlerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void configThreadCaughtHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        // Applies to the calling thread, so call it from the thread being configured, for example
        // at the start of a task's run.
        configThreadCaughtHandler(Thread.currentThread(), uncaughtExceptionHandler);
    }

    public static void configThreadCaughtHandler(Thread thread, Thread.UncaughtExceptionHandler uncaughtExceptionHandler){
        // thread must not be null.
        thread.setUncaughtExceptionHandler(null == uncaughtExceptionHandler ? sDefaultHandler : uncaughtExceptionHandler);
    }
}
