/*
 * Each callback receives a Context for one life cycle step, from creation to destruction; getName
 * identifies the observer.
 */
package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;

/**
 * Observer of activity life cycle, registered through AppFactory.registerLifeCycleObserver.
 */
public interface IActivityLifeCycle {
    String getName();

    void onCreated(Context context);

    void onStarted(Context context);

    void onResumed(Context context);

    void onPaused(Context context);

    void onStopped(Context context);

    void onDestroyed(Context context);
}
