/*
 * Runs a per-item job for every element of a list on an executor the caller supplies, and signals
 * when all are done. executeOnExecutor calls onPreExecute on the calling thread, then queues one
 * runnable per item. Each runnable calls doInBackground and then finish. The runnable that brings
 * the shared counter to zero sets the done flag and wakes every thread waiting on the task's
 * monitor.
 */
package com.nd.smartcan.appfactory.script.hotfix.task;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs doInBackground for every item of a list on an executor; when all items are finished it
 * notifies the threads waiting on this task.
 */
public abstract class NotifyableAsyncListTask<T, R> {

    private final List<T> mList;
    private boolean mAllFinish = false;

    public NotifyableAsyncListTask(List<T> list) {
        // Copies the list so that later changes by the caller don't alter the run; null means no
        // items.
        mList = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void onPreExecute();

    public abstract R doInBackground(T item);

    public abstract void finish(T item, R result);

    public void executeOnExecutor(Executor executor) {
        onPreExecute();
        // With no items, completion is signalled at once, still after onPreExecute.
        if (mList.isEmpty()) {
            allFinish();
            return;
        }
        final AtomicInteger left = new AtomicInteger(mList.size());
        for (final T item : mList) {
            executor.execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    R result = null;
                    // finish always runs, with a null result if doInBackground threw, and the
                    // count still drops, so one failing item cannot stall completion; the
                    // exception then reaches the executor's thread.
                    try {
                        result = doInBackground(item);
                    } finally {
                        finish(item, result);
                        if (left.decrementAndGet() == 0) {
                            allFinish();
                        }
                    }
                }
            });
        }
    }

    public synchronized boolean isAllFinish() {
        return mAllFinish;
    }

    /**
     * Synchronized on the task because notifyAll needs its monitor; waiters must wait on the same
     * object and check isAllFinish, so that a notify that came before the wait is not missed.
     */
    private synchronized void allFinish() {
        mAllFinish = true;
        notifyAll();
    }
}
