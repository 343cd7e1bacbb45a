/*
 * Fans each invitation callback out to the listeners added with addObserver, in the order they
 * were added. Registration changes and the copy taken before each dispatch are synchronized on the
 * instance, but the callbacks run outside that lock on the copy. A listener may therefore add or
 * remove observers during a callback without upsetting the loop, and such a change applies from
 * the next event.
 */
package com.nd.android.conf.sdk.comm.observable;

import com.nd.android.conf.sdk.comm.ICnfInviteResultListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/** Fans invitation results out to every registered listener. */
public class CnfInviteResultObservable implements ICnfInviteResultListener {
    private final List<ICnfInviteResultListener> observers = new ArrayList<ICnfInviteResultListener>();

    public CnfInviteResultObservable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized void addObserver(ICnfInviteResultListener observer) {
        // Null and a listener already present are ignored, so each listener is called at most once
        // per event.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void deleteObserver(ICnfInviteResultListener observer) {
        observers.remove(observer);
    }

    public synchronized void deleteObservers() {
        observers.clear();
    }

    private synchronized ICnfInviteResultListener[] snapshot() {
        return observers.toArray(new ICnfInviteResultListener[observers.size()]);
    }

    @Override
    public void onSendInvite(String uid) {
        for (ICnfInviteResultListener l : snapshot()) {
            l.onSendInvite(uid);
        }
    }

    @Override
    public void onRcvInvite(String uid) {
        for (ICnfInviteResultListener l : snapshot()) {
            l.onRcvInvite(uid);
        }
    }

    @Override
    public void onResult(String uid, int code, String msg) {
        for (ICnfInviteResultListener l : snapshot()) {
            l.onResult(uid, code, msg);
        }
    }
}
