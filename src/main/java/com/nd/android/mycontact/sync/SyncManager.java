/*
 * Process-wide singleton that synchronizes the current user's organization on at most one
 * background thread at a time. It reports loading start, loading stop and any thrown error through
 * posts to the main thread. Listeners live in a list guarded by the instance lock, and each
 * notification loops over a fresh copy, so a listener may add or remove itself while being called.
 */
package com.nd.android.mycontact.sync;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.ArrayList;
import java.util.List;

/**
 * Synchronizes the current user's organization in the background and tells the listeners, on the
 * main thread, when it starts and stops.
 */
public class SyncManager {

    public interface SyncListener {
        void onLoadingChanged(boolean loading);

        void onError(Exception exception);
    }

    private static SyncManager sInstance;
    private final List<SyncListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the running sync thread, or null; the sync methods and the thread itself read and
     * clear it under the instance lock.
     */
    private Thread mSyncThread;

    private SyncManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized SyncManager getInstance() {
        if (sInstance == null) {
            sInstance = new SyncManager();
        }
        return sInstance;
    }

    public synchronized void addListener(SyncListener listener) {
        // Adding the same listener twice has no effect, so it is called once per event.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeListener(SyncListener listener) {
        mListeners.remove(listener);
    }

    /**
     * true starts a sync unless one is running; false stops waiting for it.
     */
    public synchronized void sync(boolean start) {
        if (!start) {
            if (mSyncThread != null) {
                // Interrupting only sets the thread's flag. The field is cleared here, so when
                // that thread ends it sees a different value and does not report loading false a
                // second time.
                mSyncThread.interrupt();
                mSyncThread = null;
                notifyLoading(false);
            }
            return;
        }
        if (mSyncThread != null) {
            return;
        }
        mSyncThread = new Thread(new Runnable() {
            @Override
            public void run() {
                notifyLoading(true);
                try {
                    // An exception anywhere in this chain, including a null link, is caught and
                    // posted to the listeners on the main thread.
                    Organization org = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
                    org.triggerSynchronize();
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (SyncListener listener : listeners()) {
                                listener.onError(e);
                            }
                        }
                    });
                }
                synchronized (SyncManager.this) {
                    // A thread that was stopped or replaced must not clear a newer run's field or
                    // report loading false again.
                    if (mSyncThread != Thread.currentThread()) {
                        return;
                    }
                    mSyncThread = null;
                }
                notifyLoading(false);
            }
        });
        mSyncThread.start();
    }

    private synchronized List<SyncListener> listeners() {
        return new ArrayList<>(mListeners);
    }

    private void notifyLoading(final boolean loading) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SyncListener listener : listeners()) {
                    listener.onLoadingChanged(loading);
                }
            }
        });
    }
}
