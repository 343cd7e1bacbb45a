/*
 * Keeps a process-wide, oldest-first list of weakly referenced activities, fed by application
 * lifecycle callbacks that attach registers: creation adds an activity and destruction removes it.
 * Lookups and finish calls walk the list through RefIterator, which skips and prunes cleared or
 * finishing entries, so queries see only running activities. An activity whose class carries the
 * javax.inject Singleton annotation replaces earlier instances of that class. Runnables given to
 * runOnAppVisible run at once while AppVisibleListener reports the foreground, and otherwise wait
 * for the next activity resume.
 */
package com.nd.sdp.star.starmodule.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Singleton;

/**
 * 活动栈
 */
public abstract class ActivityStack {

    /**
     * The oldest activity sits at the head and the newest at the tail, so descending iteration
     * starts from the most recent one.
     */
    private final static LinkedList<WeakReference<Activity>> list = new LinkedList<>();

    /** 等待在应用可见时的执行事件*/
    private static final LinkedList<Runnable> visibleRunList = new LinkedList<>();

    private static final ActivityLifecycle activityLifecycle = new ActivityLifecycle();

    private static WeakReference<Application> mApplication;

    public static synchronized void add(@NonNull Activity activity) {
        // Scans newest first so that adding a duplicate does nothing; a new instance is appended
        // at the tail.
        RefIterator iterator = new RefIterator(list.descendingIterator());
        while (iterator.hasNext()) {
            Activity a = iterator.next();
            if (activity.equals(a)) {
                return;
            }
        }
        list.add(new WeakReference<>(activity));
    }

    public static synchronized void remove(@NonNull Activity activity) {
        for (Iterator<WeakReference<Activity>> iterator = list.descendingIterator();iterator.hasNext();) {
            final WeakReference<Activity> ref = iterator.next();
            // Removes only the newest matching entry and clears its reference; this walk uses the
            // raw iterator, so cleared entries passed on the way are left in place.
            if (ref != null && activity.equals(ref.get())) {
                iterator.remove();
                ref.clear();
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends Activity> T getLast(@NonNull Class<T> activity) {
        RefIterator iterator = new RefIterator(list.descendingIterator());
        while (iterator.hasNext()) {
            Activity a = iterator.next();
            if (activity.isAssignableFrom(a.getClass())) {
                return (T) a;
            }
        }
        return null;
    }

    public static synchronized <T extends Activity> List<T> getAll(@NonNull Class<T> activity) {
        // The results come back in oldest-first order.
        List<T> all = new ArrayList<>();
        RefIterator iterator = new RefIterator(list.iterator());
        while (iterator.hasNext()) {
            Activity a = iterator.next();
            if (activity.isAssignableFrom(a.getClass())) {
                all.add((T) a);
            }
        }
        return all;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends Activity> T getFirst(@NonNull Class<T> activity) {
        RefIterator iterator = new RefIterator(list.iterator());
        while (iterator.hasNext()) {
            Activity a = iterator.next();
            if (activity.isAssignableFrom(a.getClass())) {
                return (T) a;
            }
        }
        return null;
    }

    public static synchronized <T extends Activity> void finish(@NonNull Class<T> tClass) {
        // Finishes every running match, newest first; those entries stay in the list until their
        // destroy callback or a later walk prunes them.
        RefIterator iterator = new RefIterator(list.descendingIterator());
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (tClass.isAssignableFrom(activity.getClass())) {
                activity.finish();
            }
        }
    }

    /**
     * 结束除指定的类之外的所有其他Activity
     * @param tExcludeClass 排除的类
     * @param <T>
     */
    public static synchronized <T extends Activity> void finishWithout(@NonNull Class<T> tExcludeClass) {
        RefIterator iterator = new RefIterator(list.descendingIterator());
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (!tExcludeClass.isAssignableFrom(activity.getClass())) {
                activity.finish();
            }
        }
    }

    public static synchronized void finishAll() {
        // Unlike the other walks, this one iterates the raw references and then empties the list,
        // so the destroy callbacks that follow find nothing to remove.
        for (WeakReference<Activity> ref : list) {
            if (ref != null) {
                Activity a = ref.get();
                if (a != null && !a.isFinishing()) {
                    a.finish();
                }
            }
        }
        list.clear();
    }

    public static synchronized void attach(@NonNull Context context) {
        Application application = (Application) context.getApplicationContext();
        // Unregistering first stops the callbacks from being registered twice on one application.
        // The calling activity is added directly because it may have been created before the
        // callbacks were registered.
        if (mApplication == null || mApplication.get() != application) {
            mApplication = new WeakReference<>(application);
            application.unregisterActivityLifecycleCallbacks(activityLifecycle);
            application.registerActivityLifecycleCallbacks(activityLifecycle);
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                ActivityStack.add((Activity) context);
            }
        }
    }

    @Deprecated
    public static boolean isAppVisible() {
        return !AppVisibleListener.getInstance().isBackground();
    }

    @Deprecated
    public static void runOnAppVisible(@NonNull Runnable runnable) {
        synchronized (visibleRunList) {
            // Runs inline while the app is in the foreground; any exception is printed and
            // swallowed, so it never reaches the caller.
            if (ActivityStack.isAppVisible()) {
                try {
                    runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                visibleRunList.add(runnable);
            }
        }
    }

    /**
     * A lazy filter over an iterator of references. hasNext advances to the next live,
     * non-finishing activity and holds it until next() hands it out. Along the way it removes
     * null, cleared or finishing entries from the underlying list.
     */
    private static class RefIterator implements Iterator<Activity> {

        private Iterator<? extends Reference<Activity>> mIterator;
        private Activity activity;

        public RefIterator(@NonNull Iterator<? extends Reference<Activity>> iterator) {
            mIterator = iterator;
        }

        @Override
        public boolean hasNext() {
            // An activity still held from an earlier hasNext is reported without advancing, so
            // calling hasNext repeatedly does not skip entries.
            if (activity == null) {
                while (mIterator.hasNext()) {
                    final Reference<Activity> ref = mIterator.next();
                    if (ref != null) {
                        activity = ref.get();
                        if (activity != null && !activity.isFinishing()) {
                            return true;
                        }
                    } else {
                        mIterator.remove();
                        continue;
                    }
                    mIterator.remove();
                }
                return false;
            }
            return true;
        }

        @Override
        public Activity next() {
            final Activity tmp = activity;
            activity = null;
            return tmp;
        }

        @Override
        public void remove() {
            mIterator.remove();
        }
    }

    private static class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // For a Singleton-annotated class, earlier running instances of that class or its
            // subclasses are finished before the new one is added, leaving only the newest
            // running.
            if (activity.getClass().getAnnotation(Singleton.class) != null) {
                ActivityStack.finish(activity.getClass());
            }
            ActivityStack.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // On any activity resume, runs the queued runnables in order and then clears the
            // queue.
            if (!visibleRunList.isEmpty()) {
                synchronized (visibleRunList) {
                    for (Runnable runnable : ActivityStack.visibleRunList) {
                        try {
                            runnable.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ActivityStack.visibleRunList.clear();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityStack.remove(activity);
        }
    }
}
