/*
 * Runs call() on an executor and routes its outcome to callbacks on the main thread. execute wraps
 * runTask in a FutureTask kept in future, calls onPreExecute on the caller's thread and queues the
 * task. runTask posts one outcome callback and then onFinally to a main-looper Handler, which runs
 * them in that order.
 */
package com.nd.hy.android.commons.util;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Calls onPreExecute, runs call() in the background and reports on the main thread: onSuccess or
 * onInterrupted / onException (for Exceptions) or onThrowable (for other Throwables), then
 * onFinally.
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {
    /**
     * Shared by every task built without its own executor; while 25 tasks are running, further
     * ones wait in the pool's queue.
     */
    protected static final Executor DEFAULT_EXECUTOR = Executors.newFixedThreadPool(25);

    protected Handler handler;
    protected Executor executor;
    protected Future<ResultT> future;

    public SafeAsyncTask() {
        this.executor = DEFAULT_EXECUTOR;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SafeAsyncTask(Executor executor) {
        this.executor = executor;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SafeAsyncTask<ResultT> executor(Executor executor) {
        this.executor = executor;
        return this;
    }

    public void execute() {
        // Created against the main looper, so callbacks reach the main thread whichever thread
        // calls execute.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The wrapper returns null; results travel only through the callbacks, never through
        // future.get().
        java.util.concurrent.FutureTask<ResultT> task = new java.util.concurrent.FutureTask<ResultT>(new Callable<ResultT>() {
            @Override
            public ResultT call() throws Exception {
                runTask();
                return null;
            }
        });
        future = task;
        try {
            // Runs synchronously before the task is queued; an exception here is logged and the
            // task still runs.
            onPreExecute();
        } catch (Exception e) {
            Ln.e(e);
        }
        executor.execute(task);
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        // Returns false before execute. A task cancelled before it starts never runs runTask, so
        // no callback fires, onFinally included.
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    private void runTask() {
        try {
            final ResultT result = call();
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        onSuccess(result);
                    } catch (Exception e) {
                        // A failure inside onSuccess is routed to onException, like a failed call.
                        onException(e);
                    }
                }
            });
        } catch (final Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (e instanceof InterruptedException || e instanceof java.io.InterruptedIOException) {
                        onInterrupted(e);
                    } else {
                        onException(e);
                    }
                }
            });
        } catch (final Throwable t) {
            post(new Runnable() {
                @Override
                public void run() {
                    onThrowable(t);
                }
            });
        } finally {
            post(new Runnable() {
                @Override
                public void run() {
                    onFinally();
                }
            });
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    protected void onPreExecute() throws Exception {
    }

    protected void onSuccess(ResultT t) throws Exception {
    }

    protected void onInterrupted(Exception e) {
        // Default chain: onInterrupted to onException to onThrowable, which logs; overriding one
        // step stops the chain there.
        onException(e);
    }

    protected void onException(Exception e) throws RuntimeException {
        onThrowable(e);
    }

    protected void onThrowable(Throwable t) throws RuntimeException {
        Ln.e(t, "Throwable caught during background processing");
    }

    protected void onFinally() throws RuntimeException {
    }
}
