/*
 * Listens to a Lifecycle and relays each callback to an optional LifecycleTracker after logging
 * it. The constructor registers the manager on the main thread: directly when already there, or by
 * posting to the main looper otherwise. With ActivityFragmentLifecycle, registration replays the
 * current state at once. In the synchronous case that replay comes before any setTracker call, so
 * a tracker set afterwards only sees later events.
 */
package com.nd.sdp.android.lifecycle.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.sdp.android.lifecycle.util.Util;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 生命周期管理类，管理Activity的生命周期<br>
 * 使用示例：
 * 
 * LifecycleManager manager = LifecycleBinder.with(this);
 * 
 * manager.setTracker(new LifecycleTracker() {
 *             &#064;Override
 *             public void onCreate(Bundle savedInstanceState) {
 *                 
 *             }
 * 
 *             &#064;Override
 *             public void onStart() {
 * 
 *             }
 * 
 *             &#064;Override
 *             public void onResume() {
 * 
 *             }
 * 
 *             &#064;Override
 *             public void onPause() {
 * 
 *             }
 * 
 *             &#064;Override
 *             public void onStop() {
 * 
 *             }
 * 
 *             &#064;Override
 *             public void onDestroy() {
 * 
 *             }
 *         });
 *        
 *
 */
public class LifecycleManager implements LifecycleListener {

    private final LifecycleManagerTreeNode treeNode;
    private final Lifecycle lifecycle;
    private final Context context;
    /** 生命周期跟踪器*/
    private LifecycleTracker mTracker;

    /**
     * 生命周期管理器构造器
     * @param context 上下文
     * @param lifecycle 生命周期
     * @param treeNode 生命周期树
     */
    public LifecycleManager(
            Context context, final Lifecycle lifecycle, LifecycleManagerTreeNode treeNode) {
        // Only the application context is kept, so the manager holds no reference to the Activity
        // context passed in.
        this.context = context.getApplicationContext();
        this.lifecycle = lifecycle;
        this.treeNode = treeNode;

        // 监听器须在主线程注册
        if (Util.isOnBackgroundThread()) {
            // Registration is deferred to the main thread. Until the posted task runs, no
            // callbacks reach this manager.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    lifecycle.addListener(LifecycleManager.this);
                }
            });
        } else {
            lifecycle.addListener(this);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取生命周期跟踪器
     * @return {@link LifecycleTracker}实例
     */
    public LifecycleTracker getTracker() {
        return mTracker;
    }

    /**
     * 设置生命周期跟踪器
     * @param tracker {@link LifecycleTracker}实例
     */
    public void setTracker(LifecycleTracker tracker) {
        // The tracker may be replaced or cleared with null at any time. Each callback reads the
        // current value when it runs.
        mTracker = tracker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("LifecycleManager", "onCreate");
        // With no tracker set, the callback is only logged. This covers events that arrive before
        // setTracker, including the replay sent during registration.
        if (mTracker != null) {
            mTracker.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        Log.d("LifecycleManager", "onStart");
        if (mTracker != null) {
            mTracker.onStart();
        }
    }

    @Override
    public void onResume() {
        Log.d("LifecycleManager", "onResume");
        if (mTracker != null) {
            mTracker.onResume();
        }
    }

    @Override
    public void onPause() {
        Log.d("LifecycleManager", "onPause");
        if (mTracker != null) {
            mTracker.onPause();
        }
    }

    @Override
    public void onStop() {
        Log.d("LifecycleManager", "onStop");
        if (mTracker != null) {
            mTracker.onStop();
        }
    }

    @Override
    public void onDestroy() {
        Log.d("LifecycleManager", "onDestroy");
        if (mTracker != null) {
            mTracker.onDestroy();
        }
    }
}
