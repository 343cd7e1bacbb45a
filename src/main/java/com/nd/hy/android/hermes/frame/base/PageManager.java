/*
 * Tracks registered Activities through weak references, in registration order, and finishes them
 * on request. Entries are never removed, and cleared references are skipped.
 */
package com.nd.hy.android.hermes.frame.base;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 
 * 页面管理器
 *
 */
public enum PageManager {
    INSTANCE;

    /**
     * WeakReference compares by identity, so registering the same Activity twice adds two entries.
     */
    private Set<WeakReference<Activity>> collection = new LinkedHashSet<WeakReference<Activity>>();

    PageManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void destroy() {
        for (WeakReference<Activity> ref : collection) {
            Activity act = ref.get();
            if (act != null) {
                act.finish();
            }
        }
    }

    /**
     * Matches the exact class only, so a subclass of clazz is still finished.
     */
    public void destroyExcept(Class<? extends Activity> clazz) {
        for (WeakReference<Activity> ref : collection) {
            Activity act = ref.get();
            if (act != null && !act.getClass().equals(clazz)) {
                act.finish();
            }
        }
    }

    public void registerActivity(Activity act) {
        collection.add(new WeakReference<Activity>(act));
    }
}
