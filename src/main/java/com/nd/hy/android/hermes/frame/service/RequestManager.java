/*
 * execute registers a Request in mInProgress under a lock and runs its Operation on a cached
 * thread pool. finish then posts the outcome to the main looper, where it removes the entry,
 * stores a successful memory-cached result, and gives each listener exactly one callback chosen by
 * the exception type. Equal Requests, by Request.equals, share one run. Every callback runs on the
 * main thread except callListenerWithCachedData, which runs on the caller's thread.
 */
package com.nd.hy.android.hermes.frame.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.hermes.frame.base.Operation;
import com.nd.hy.android.hermes.frame.base.Request;
import com.nd.hy.android.hermes.frame.exception.ConnectionException;
import com.nd.hy.android.hermes.frame.exception.CustomRequestException;
import com.nd.hy.android.hermes.frame.exception.DataException;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each Request's Operation on a background thread and tells the listeners of that request on
 * the main thread. Finished results of memory-cached requests are kept for callListenerWithCachedData.
 */
public class RequestManager {

    public interface RequestListener {

        void onRequestFinished(Request request, Bundle resultData);

        void onRequestConnectionError(Request request, int statusCode);

        void onRequestDataError(Request request);

        void onRequestCustomError(Request request, Bundle resultData);
    }

    private final Context mContext;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A key present here means a run is under way; its value is the listener list that finish
     * removes and then notifies.
     */
    private final Map<Request, List<RequestListener>> mInProgress = new HashMap<>();
    /**
     * Holds successful results of memory-cached requests, keyed by Request equality; a later equal
     * run replaces the entry.
     */
    private final Map<Request, Bundle> mCache = new HashMap<>();

    public RequestManager(Context context) {
        // The application context lives as long as the process, so background Operations never
        // keep an Activity alive. The given context is used only when it has no application
        // context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isRequestInProgress(Request request) {
        synchronized (mInProgress) {
            return mInProgress.containsKey(request);
        }
    }

    /**
     * Only joins a run already in progress. For a request that is not running, the call does
     * nothing, and no later run will tell this listener.
     */
    public void addRequestListener(RequestListener listener, Request request) {
        synchronized (mInProgress) {
            List<RequestListener> listeners = mInProgress.get(request);
            if (listeners != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Removes the listener from every pending run, so it gets no callback; the runs themselves
     * keep going.
     */
    public void removeRequestListener(RequestListener listener) {
        synchronized (mInProgress) {
            for (List<RequestListener> listeners : mInProgress.values()) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread. Nothing happens when there is no entry, or when a
     * run succeeded with a null Bundle, since get cannot tell a null value from a missing key.
     */
    public void callListenerWithCachedData(RequestListener listener, Request request) {
        Bundle data;
        synchronized (mCache) {
            data = mCache.get(request);
        }
        if (data != null) {
            listener.onRequestFinished(request, data);
        }
    }

    /**
     * If an equal request is already running, the listener joins it and the method returns without
     * a second run. This also holds between the Operation finishing and finish's posted runnable,
     * so such a listener still gets that result.
     */
    public void execute(final Request request, RequestListener listener) {
        synchronized (mInProgress) {
            List<RequestListener> listeners = mInProgress.get(request);
            if (listeners != null) {
                if (listener != null && !listeners.contains(listener)) {
                    listeners.add(listener);
                }
                return;
            }
            listeners = new CopyOnWriteArrayList<>();
            if (listener != null) {
                listeners.add(listener);
            }
            mInProgress.put(request, listeners);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bundle result = null;
                Exception error = null;
                try {
                    // newInstance needs an accessible no-argument constructor. If it fails, the
                    // reflection exception is caught like any Operation error and goes through the
                    // same reporting path.
                    Operation operation = request.getOperationClass().newInstance();
                    result = operation.execute(mContext, request);
                } catch (Exception e) {
                    error = e;
                }
                finish(request, result, error);
            }
        });
    }

    /**
     * The entry is removed before any callback, so a listener that calls execute with an equal
     * request from inside its callback starts a fresh run. The cache is also written first, so
     * callListenerWithCachedData called from a callback sees the new result.
     */
    private void finish(final Request request, final Bundle result, final Exception error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<RequestListener> listeners;
                synchronized (mInProgress) {
                    listeners = mInProgress.remove(request);
                }
                // A failed run leaves any earlier cached result for an equal request in place.
                if (error == null && request.isMemoryCacheEnabled()) {
                    synchronized (mCache) {
                        mCache.put(request, result);
                    }
                }
                if (listeners == null) {
                    return;
                }
                // Exception types are checked in this order, so an exception matching several of
                // them goes to the first match.
                for (RequestListener listener : listeners) {
                    if (error == null) {
                        listener.onRequestFinished(request, result);
                    } else if (error instanceof ConnectionException) {
                        listener.onRequestConnectionError(request, ((ConnectionException) error).getStatusCode());
                    } else if (error instanceof DataException) {
                        listener.onRequestDataError(request);
                    } else if (error instanceof CustomRequestException) {
                        listener.onRequestCustomError(request, ((CustomRequestException) error).onRequestException(request));
                    } else {
                        // Any other exception becomes a custom error whose Bundle holds getMessage
                        // under "message", which may be null.
                        Bundle data = new Bundle();
                        data.putString("message", error.getMessage());
                        listener.onRequestCustomError(request, data);
                    }
                }
            }
        });
    }
}
