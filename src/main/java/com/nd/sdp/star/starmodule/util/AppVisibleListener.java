/*
 * Singleton that decides whether the app is in the foreground and fires app-level start and stop
 * events through AppFactory. Lifecycle callbacks add each started activity to a weak-keyed set and
 * drop it on stop. Each transition schedules a command that waits 200 ms, takes the instance lock,
 * and rechecks the set and the current user id before flipping the background flag and firing the
 * event. The state starts as background, so the first start with a logged-in user fires the start
 * event.
 */
package com.nd.sdp.star.starmodule.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarParam;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class AppVisibleListener {

    public static final String EVENT_APP_START = "com.nd.sdp.star.starmodule:app-start";
    public static final String EVENT_APP_STOP = "com.nd.sdp.star.starmodule:app-stop";

    /**
     * Weak keys do not keep an activity alive; only key membership is used, and every value is
     * null.
     */
    private Map<Activity, Void> mActivities = Collections.synchronizedMap(new WeakHashMap<Activity, Void>());

    private WeakReference<Application> mApplication;

    private boolean background = true;

    private final ActivityLifecycle activityLifecycle = new ActivityLifecycle();

    private AppVisibleListener() {
    }

    private static AppVisibleListener sInstance;

    public static AppVisibleListener getInstance() {
        // Created lazily on the first call; the second check under the class lock stops concurrent
        // first calls from building two instances.
        if (sInstance == null) {
            synchronized (AppVisibleListener.class) {
                if (sInstance == null) {
                    sInstance = new AppVisibleListener();
                }
            }
        }
        return sInstance;
    }

    protected synchronized void attach(@NonNull Context context) {
        Application application = (Application) context.getApplicationContext();
        // Re-registration is skipped for the same application, and the passed activity is counted
        // as started because its own start callback may have come before registration.
        if (mApplication == null || mApplication.get() != application) {
            mApplication = new WeakReference<>(application);
            application.unregisterActivityLifecycleCallbacks(activityLifecycle);
            application.registerActivityLifecycleCallbacks(activityLifecycle);
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                activityLifecycle.onActivityStarted((Activity) context);
            }
        }
    }

    public boolean isBackground() {
        return background;
    }

    private class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            mActivities.put(activity, null);
            // App处于后台时才触发启动事件
            if (background) {
                StarCommandHelper.doCommand(new StarRequest<Void>() {
                    @Override
                    public Void execute() throws Exception {
                        Application application = mApplication == null ? null : mApplication.get();
                        if (application != null) {
                            // The delay lets paired callbacks settle. Switching from A to B starts
                            // B (set {A, B}) and then stops A (set {B}), so the stop task finds a
                            // non-empty set and fires no stop event.
                            Thread.sleep(200);
                            synchronized (AppVisibleListener.this) {
                                // Needs at least one started activity and a positive user id; with
                                // no logged-in user the state stays background and no start event
                                // is sent. Rechecking the flag under the lock means overlapping
                                // tasks fire at most one event per transition.
                                if (background && !mActivities.isEmpty() && StarParam.getUserId() > 0) {
                                    background = false;
                                    AppFactory.instance().triggerEvent(application, EVENT_APP_START, new MapScriptable<>());
                                }
                            }
                        }
                        return null;
                    }
                }, null);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            mActivities.remove(activity);
            // App处于前台时才触发停止事件
            if (!background) {
                StarCommandHelper.doCommand(new StarRequest<Void>() {
                    @Override
                    public Void execute() throws Exception {
                        Application application = mApplication == null ? null : mApplication.get();
                        if (application != null) {
                            Thread.sleep(200);
                            synchronized (AppVisibleListener.this) {
                                // Either no started activity or a user id of 0 or less moves the
                                // state to background and fires the stop event.
                                if (!background && (mActivities.isEmpty() || StarParam.getUserId() <= 0)) {
                                    background = true;
                                    AppFactory.instance().triggerEvent(application, EVENT_APP_STOP, new MapScriptable<>());
                                }
                            }
                        }
                        return null;
                    }
                }, null);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
