/*
 * Static checks of whether the calling thread is Android's main thread, made by comparing its
 * Looper with the main Looper.
 */
package com.nd.sdp.android.lifecycle.util;

import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;

public final class Util {
    private Util() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * A thread that never prepared a Looper gets null from myLooper, so it counts as a background
     * thread here.
     */
    public static boolean isOnBackgroundThread() {
        return !isOnMainThread();
    }
}
