/*
 * Registered by CloudAtlasComponent.onInit as application-wide activity lifecycle callbacks, it
 * reports each resume and pause to CloudAtlas. A marker event naming the activity class is always
 * recorded. The SDK's resume or pause tracking is then called for every activity except the main
 * container. The other lifecycle callbacks do nothing.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nd.cloudatlas.CloudAtlas;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class LifeCycleHelper implements Application.ActivityLifecycleCallbacks {
    /**
     * Compared against getCanonicalName, so this must be the fully qualified class name.
     * Activities of that class are left out of onResume and onPause tracking.
     */
    private static final String MAIN_CONTAINER = "com.nd.component.MainContainerActivity";
    private static final String TAG = "CloudAtlasComponent";

    public LifeCycleHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            CloudAtlas.onEvent("caRl", activity.getClass().getSimpleName());
        } else {
            // A null activity still yields the marker event, with fixed text in place of the class
            // name.
            CloudAtlas.onEvent("caRl", "activity is null");
        }
        if (activity != null && !MAIN_CONTAINER.equals(activity.getClass().getCanonicalName())) {
            Logger.d(TAG, "onResume");
            CloudAtlas.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity != null) {
            CloudAtlas.onEvent("caPl", activity.getClass().getSimpleName());
        } else {
            CloudAtlas.onEvent("caPl", "activity is null");
        }
        if (activity != null && !MAIN_CONTAINER.equals(activity.getClass().getCanonicalName())) {
            Logger.d(TAG, "onPause");
            CloudAtlas.onPause(activity);
        }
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
