/*
 * Passes each observer callback on to a list of registered observers, so one object can act as the
 * single observer of a link while many listeners receive its events. Adding and removing observers
 * lock on the instance. Every dispatch copies the list under that lock and then calls each
 * observer outside it, so an observer may add or remove observers during a callback without
 * disturbing the loop in progress.
 */
package com.nd.android.syncdoc.sdk.comm.observable;

import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class SyncDocObservable implements ISyncDocObserver {

    /**
     * Guarded by this instance's lock; it holds no null and no duplicate entries because
     * addObserver rejects both.
     */
    List<ISyncDocObserver> observers=new ArrayList<ISyncDocObserver>();

    public SyncDocObservable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a snapshot of the observers in registration order, or null when none are registered;
     * every dispatch method checks for null before looping.
     */
    private synchronized ISyncDocObserver[] getNotifyArray() {
        ISyncDocObserver[] array = null;
        int count = observers.size();
        if (count != 0) {
            array = new ISyncDocObserver[count];
            observers.toArray(array);
        }
        return array;
    }

    @Override
    public void PeerExit(String uid) {
        ISyncDocObserver[] array = getNotifyArray();
        if (array != null) {
            for (ISyncDocObserver syncDocObserver : array) {
                syncDocObserver.PeerExit(uid);
            }
        }
    }

    @Override
    public void SyncDocPage(int page) {
        ISyncDocObserver[] array = getNotifyArray();
        if (array != null) {
            for (ISyncDocObserver syncDocObserver : array) {
                syncDocObserver.SyncDocPage(page);
            }
        }
    }

    @Override
    public void UserStatusChange(String uid, LinkParameter.UserLinkStatus status, int errorCode) {
        ISyncDocObserver[] array = getNotifyArray();
        if (array != null) {
            for (ISyncDocObserver syncDocObserver : array) {
                syncDocObserver.UserStatusChange(uid, status, errorCode);
            }
        }
    }

    /**
     * A null observer throws NullPointerException before any locking. An observer already present
     * by equals is not added again, so it is notified once per event.
     */
    public void addObserver(ISyncDocObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized(this) {
            if (!observers.contains(observer))
                observers.add(observer);
        }
    }

    public synchronized void deleteObserver(ISyncDocObserver observer) {
        observers.remove(observer);
    }

    public synchronized void deleteObservers() {
        observers.clear();
    }

    @Override
    public void downloadSyncDocCompletely(String sdkey) {
        ISyncDocObserver[] array = getNotifyArray();
        if (array != null) {
            for (ISyncDocObserver syncDocObserver : array) {
                syncDocObserver.downloadSyncDocCompletely(sdkey);
            }
        }
    }

    @Override
    public void switchSyncDoc(String sdkey) {
        ISyncDocObserver[] array = getNotifyArray();
        if (array != null) {
            for (ISyncDocObserver syncDocObserver : array) {
                syncDocObserver.switchSyncDoc(sdkey);
            }
        }
    }
}
