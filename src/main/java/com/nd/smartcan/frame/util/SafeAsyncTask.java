/*
 * Base for background jobs: execute wraps call in a FutureTask on the executor, and runTask posts
 * either onSuccess with the result or onException with the thrown exception to a handler on the
 * main looper. An exception thrown inside onSuccess is routed to onException as well. cancel is
 * only allowed after execute; a cancelled task skips onSuccess, but a failure from call still
 * reaches onException.
 */
package com.nd.smartcan.frame.util;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs call() on an executor and hands the result or the failure to onSuccess / onException on
 * the main looper. Unlike AsyncTask, exceptions thrown by call() reach onException.
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {
    /**
     * Shared by every task made with the no-argument constructor; at most 25 run at once and the
     * rest wait in the pool's queue.
     */
    private static final Executor DEFAULT_EXECUTOR = Executors.newFixedThreadPool(25);

    protected Handler handler;
    protected Executor executor;
    protected FutureTask<Void> future;

    public SafeAsyncTask() {
        this(DEFAULT_EXECUTOR);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SafeAsyncTask(Executor executor) {
        this.executor = executor;
    }

    public SafeAsyncTask<ResultT> executor(Executor executor) {
        this.executor = executor;
        return this;
    }

    public void execute() {
        // Created on the first execute and reused afterwards; a subclass may assign its own
        // handler before execute.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Each execute makes a new FutureTask and replaces the previous one, so cancel acts only
        // on the latest run.
        future = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                runTask();
            }
        }, null);
        executor.execute(future);
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        if (future == null) {
            throw new UnsupportedOperationException("You cannot cancel this task before calling execute()");
        }
        return future.cancel(mayInterruptIfRunning);
    }

    protected void onSuccess(ResultT t) throws Exception {
    }

    protected void onException(Exception e) throws RuntimeException {
    }

    private void runTask() {
        try {
            final ResultT result = call();
            post(new Runnable() {
                @Override
                public void run() {
                    // Checked on the main thread just before delivery, so a cancel that arrives
                    // after call has finished still suppresses onSuccess.
                    if (future.isCancelled()) {
                        return;
                    }
                    try {
                        onSuccess(result);
                    } catch (Exception e) {
                        onException(e);
                    }
                }
            });
        } catch (final Exception e) {
            // No cancel check on this path, so failures are delivered even for cancelled tasks.
            post(new Runnable() {
                @Override
                public void run() {
                    onException(e);
                }
            });
        }
    }

    private void post(Runnable r) {
        handler.post(r);
    }
}
