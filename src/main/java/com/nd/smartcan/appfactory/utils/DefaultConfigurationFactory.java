/*
 * Builds the fixed-size thread pool that runs app factory tasks, with the queue order chosen by
 * the processing type. A LIFO type gets a deque whose offer pushes to the front, so the workers
 * take the most recently submitted task first; any other type, null included, gets a plain FIFO
 * linked queue. Threads are numbered by a counter that belongs to one created pool and get the
 * caller's priority.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.QueueProcessingType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Default objects of AppFactoryConfig.
 */
public class DefaultConfigurationFactory {

    public DefaultConfigurationFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Core and maximum size are both threadPoolSize and both queues are unbounded, so the pool
     * never grows past that size and extra submissions wait in the queue instead of being rejected
     * while the pool runs.
     */
    public static Executor createExecutor(int threadPoolSize, final int threadPriority, QueueProcessingType tasksProcessingType) {
        BlockingQueue<Runnable> taskQueue;
        if (tasksProcessingType == QueueProcessingType.LIFO) {
            // a deque used as a stack: the newest task is taken first
            taskQueue = new LinkedBlockingDeque<Runnable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean offer(Runnable runnable) {
                    // ThreadPoolExecutor enqueues through offer while workers take from the head,
                    // so sending offer to offerFirst makes the deque a stack: with A, B, C queued
                    // in that order, C runs next.
                    return super.offerFirst(runnable);
                }
            };
        } else {
            taskQueue = new LinkedBlockingQueue<Runnable>();
        }
        // One counter per created pool, so thread names run appfactory-1, appfactory-2 and so on,
        // and start again at 1 for the next pool.
        final AtomicInteger threadNumber = new AtomicInteger(1);
        ThreadFactory threadFactory = new ThreadFactory() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "appfactory-" + threadNumber.getAndIncrement());
                // With a keep-alive of 0 and core threads that don't time out, these non-daemon
                // threads stay alive until the pool is shut down.
                t.setDaemon(false);
                t.setPriority(threadPriority);
                return t;
            }
        };
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, taskQueue, threadFactory);
    }
}
