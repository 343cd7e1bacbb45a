package com.nd.sdp.android.lifecycle.manager;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A basic {@link Lifecycle} implementation for tracking and notifying
 * {@link LifecycleListener}s of {@link android.support.v4.app.Fragment}
 * and {@link android.app.Activity} lifecycle events.
 * Activity与Fragment生命周期
 *
 */
class ActivityFragmentLifecycle implements Lifecycle {
    /**
     * Backed by a WeakHashMap, so a listener is dropped once nothing else refers to it. Duplicates
     * collapse to one entry.
     */
    private final Set<LifecycleListener> lifecycleListeners =
            Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    /** 是否Created状态*/
    private boolean isCreated;
    /** 是否Started状态*/
    private boolean isStarted;
    /** 是否Stopped状态*/
    private boolean isStoped;
    /** 是否Destroyed状态*/
    private boolean isDestroyed;
    /** 是否Resumed状态*/
    private boolean isResumeed;
    /** 是否Paused状态*/
    private boolean isPaused;
    /** Activity回调onCreate，保存的bundle*/
    private Bundle mBundle;

    ActivityFragmentLifecycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adds the given listener to the set of listeners managed by this Lifecycle implementation.
     * The listener is immediately notified of the current lifecycle state.
     * 监听回调时Activity的生命周期状态
     * @param listener 生命周期回调监听实现{@link LifecycleListener}
     */
    @Override
    public void addListener(LifecycleListener listener) {
        // 将listener添加到集合中
        lifecycleListeners.add(listener);
        // 判断Activity状态，分别回调对应的生命周期方法
        if (isDestroyed) {
            listener.onDestroy();
        } else if (isCreated && !isStarted && !isStoped) {
            listener.onCreate(mBundle);
        } else if (isStarted && !isResumeed && !isStoped && !isPaused) {
            listener.onStart();
        } else if (isResumeed) {
            listener.onResume();
        } else if (isPaused && !isStoped) {
            listener.onPause();
        } else {
            listener.onStop();
        }
    }

    /**
     * 回调Activity的onCreate方法
     * @param mBundle 携带的数据
     */
    void onCreate(Bundle mBundle) {
        isCreated = true;
        this.mBundle = mBundle;
        for (LifecycleListener lifecycleListener: lifecycleListeners) {
            lifecycleListener.onCreate(mBundle);
        }
    }

    /**
     * 回调Activity的onStart方法
     */
    void onStart() {
        isStarted = true;
        for (LifecycleListener lifecycleListener : lifecycleListeners) {
            lifecycleListener.onStart();
        }
    }

    /**
     * 回调Activity的onResume方法
     */
    void onResume() {
        isResumeed = true;
        for (LifecycleListener lifecycleListener : lifecycleListeners) {
            lifecycleListener.onResume();
        }
    }

    /**
     * 回调Activity的onPause方法
     */
    void onPause() {
        isResumeed = false;
        isPaused = true;
        for (LifecycleListener lifecycleListener : lifecycleListeners) {
            lifecycleListener.onPause();
        }
    }

    /**
     * 回调Activity的onStop方法
     */
    void onStop() {
        isStarted = false;
        isStoped = true;
        for (LifecycleListener lifecycleListener: lifecycleListeners) {
            lifecycleListener.onStop();
        }
    }


    /**
     * 回调Activity的onDestroy方法
     */
    void onDestroy() {
        // Clearing isCreated keeps a later addListener from replaying onCreate with the stale
        // bundle.
        isCreated = false;
        isDestroyed = true;
        for (LifecycleListener lifecycleListener : lifecycleListeners) {
            lifecycleListener.onDestroy();
        }
    }
}
