package com.nd.module_cloudalbum.sdk.config;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Album SDK start-up; afterwards posts work to the main thread (e.g. tips shown when a
 * background save ends).
 */
public class SdkInitializer {
    private static SdkInitializer instance;
    private Handler mainHandler;

    private SdkInitializer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    public synchronized void init() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Runs the task on the main thread.
     */
    public void post(Runnable task) {
        init();
        mainHandler.post(task);
    }
}
