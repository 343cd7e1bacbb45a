/*
 * Lazily created singleton holding official account observers in a copy-on-write list.
 * Registration skips nulls and duplicates, and a notification walks a snapshot of the list, so
 * observers may add or remove themselves during a callback.
 */
package nd.sdp.android.im.contact.psp.observer;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * Observers of official account changes.
 */
public class OAObserverManager {
    private static OAObserverManager sInstance;
    /**
     * Copy-on-write means a loop sees the list as it was when the loop began, so an observer
     * removed mid-notify still receives the current event.
     */
    private final CopyOnWriteArrayList<IOAStatusObserver> mObservers = new CopyOnWriteArrayList<IOAStatusObserver>();

    private OAObserverManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized OAObserverManager getInstance() {
        if (sInstance == null) {
            sInstance = new OAObserverManager();
        }
        return sInstance;
    }

    public void addOAStatusObserver(IOAStatusObserver observer) {
        if (observer != null) {
            mObservers.addIfAbsent(observer);
        }
    }

    public void removeOAStatusObserver(IOAStatusObserver observer) {
        mObservers.remove(observer);
    }

    public void notifyOfficialAccountChanged(OfficialAccountDetail detail) {
        // Callbacks run on the caller's thread in registration order, and an exception from one
        // stops the observers after it.
        for (IOAStatusObserver observer : mObservers) {
            observer.onOfficialAccountChanged(detail);
        }
    }
}
