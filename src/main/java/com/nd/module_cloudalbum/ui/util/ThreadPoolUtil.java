/*
 * Holds two shared executors for the module. execute submits to the cached pool, which creates
 * threads as needed and reuses idle ones. The fixed pool has a single thread, so tasks given to it
 * run one at a time in submission order.
 */
package com.nd.module_cloudalbum.ui.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolUtil {

    public static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    public static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static final void execute(Runnable runnable){
        ThreadPoolUtil.cachedThreadPool.execute(runnable);
    }
}
