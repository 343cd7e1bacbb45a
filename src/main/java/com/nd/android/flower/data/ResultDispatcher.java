/*
 * Keeps one process-wide list of ResultListener objects and calls each one with the same error
 * code, remaining count and message when dispatch is called.
 */
package com.nd.android.flower.data;

import com.nd.android.flower.listener.ResultListener;

import java.util.ArrayList;
import java.util.List;

public class ResultDispatcher {
    private static ResultDispatcher instance;
    private List<ResultListener> listeners = new ArrayList<ResultListener>();

    private ResultDispatcher() {}

    public synchronized static ResultDispatcher getInstance() {
        if (instance == null) {
            instance = new ResultDispatcher();
        }
        return instance;
    }

    /**
     * The loop does not hold the listeners lock. It iterates over a copy taken under the lock, so
     * listeners may be added or removed during dispatch.
     */
    public void dispatch(int errorCode, long flowerLeft, String msg) {
        if (listeners != null && listeners.size() > 0) {
            List<ResultListener> snapshot;
            synchronized (listeners) {
                snapshot = new ArrayList<ResultListener>(listeners);
            }
            for (ResultListener listener : snapshot) {
                listener.onResult(errorCode, flowerLeft, msg);
            }
        }
    }

    /**
     * Removing before adding keeps each listener at most once and moves a listener that is added
     * again to the end of the call order.
     */
    public void addListener(ResultListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
                listeners.add(listener);
            }
        }
    }

    public void removeListener(ResultListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Empties the list and drops the singleton, so the next getInstance builds a fresh one. A
     * caller still holding the old instance keeps an empty dispatcher.
     */
    public void reset() {
        if (listeners != null) {
            listeners.clear();
        }
        instance = null;
    }
}
