/*
 * Thread pool that lets a submitted task supply its own future. A Callable that is a ReadableTask
 * is wrapped by whatever its newReadTask returns. Any other callable gets the executor's standard
 * wrapping.
 */
package com.nd.sdp.transport.session;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.tcp.session.ReadableTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CallbackThreadPool extends ThreadPoolExecutor {
    
    public CallbackThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        
        /**
         * 强制打开的
         */
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static CallbackThreadPool create() {
        // Exactly one worker thread and an unbounded queue, so submitted tasks run one after
        // another in submission order.
        return new CallbackThreadPool(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    }
    
    @Override
    @SuppressWarnings("unchecked")
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> c) {
        if (c instanceof ReadableTask) {
            return ((ReadableTask<T>) c).newReadTask();
        }
        else {
            return super.newTaskFor(c);
        }
    }
    
}
