/*
 * Forwards activity resume and pause events to PageTracker. Once this object is registered with
 * the Application, each activity's resume and pause reach the tracker without any code in the
 * activity. Every other lifecycle event is ignored.
 */
package com.nd.cloudatlas;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Tracks every activity's resume and pause without calls in the activities themselves.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    public ActivityLifecycleHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PageTracker.trackResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PageTracker.trackPause(activity);
    }

    /**
     * Creation, start, stop, state saving and destruction are not tracked. These empty bodies only
     * fulfil the interface.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
