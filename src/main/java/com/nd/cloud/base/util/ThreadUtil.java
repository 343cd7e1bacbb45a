/*
 * Shares one fixed pool of four threads for background tasks. It also lazily creates a main-looper
 * handler for posting work to the UI thread.
 */
package com.nd.cloud.base.util;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work and a handler for the main thread.
 */
public final class ThreadUtil {

    /**
     * Tasks beyond four wait in the pool's queue; nothing here shuts the pool down.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(4);
    private static Handler sHandler;

    private ThreadUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ExecutorService getExecutorService() {
        return sExecutor;
    }

    public static void runBackground(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    public static synchronized void runOnMainThread(Runnable runnable) {
        // Created on first use; synchronized keeps two callers from creating two handlers.
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        sHandler.post(runnable);
    }
}
