/*
 * Fixed-size pool whose threads all come from a private factory that builds BackgroundThread
 * instances under one shared base name, so every queued task runs at background priority.
 */
package com.nd.hy.android.hermes.frame.thread;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundThreadExecutor extends ThreadPoolExecutor {

    public BackgroundThreadExecutor(final int parallelThreadNum, String name) {
        // Core and maximum sizes are equal and the queue is unbounded, so at most
        // parallelThreadNum tasks run at once and the rest wait in order; the zero keep-alive has
        // no effect while core threads do not time out.
        super(
            parallelThreadNum,
            parallelThreadNum,
            0,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new BackgroundThreadFactory(name)
        );
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static class BackgroundThreadFactory implements ThreadFactory {

        private final String mName;

        public BackgroundThreadFactory(String name) {
            mName = name;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override public Thread newThread(Runnable runnable) {
            // Every thread gets the same base name, and BackgroundThread appends its id to it.
            return new BackgroundThread(runnable, mName);
        }
    }
}
