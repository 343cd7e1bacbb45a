/*
 * Holds one lazily created instance with two pools: a fixed pool of five threads for network work,
 * whose extra tasks wait in its queue, and a cached pool that grows on demand and reuses idle
 * threads for other work.
 */
package com.nd.smartcan.commons.util.helper;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared thread pools: one for network calls, one for other background work.
 */
public final class ExecutorsHelper {
    private static volatile ExecutorsHelper sInstance;
    private final ExecutorService mNetworkExecutor = Executors.newFixedThreadPool(5);
    private final ExecutorService mCommonExecutor = Executors.newCachedThreadPool();

    private ExecutorsHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ExecutorsHelper instance() {
        // Double-checked locking: the volatile field makes the finished instance visible to other
        // threads, and the second check inside the lock keeps two threads that both saw null from
        // creating two helpers.
        if (sInstance == null) {
            synchronized (ExecutorsHelper.class) {
                if (sInstance == null) {
                    sInstance = new ExecutorsHelper();
                }
            }
        }
        return sInstance;
    }

    public ExecutorService getNetworkExecutor() {
        return mNetworkExecutor;
    }

    public ExecutorService getCommonExecutor() {
        return mCommonExecutor;
    }
}
