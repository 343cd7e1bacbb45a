/*
 * Lazily builds one DownloaderJsInterface over a newly created Dagger component and returns that
 * same instance on every later call.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Hands out the one DownloaderJsInterface that the JS bridge exposes as "downloader".
 */
public final class DownloaderJsInterfaceFactory {
    private static DownloaderJsInterface sInterface;

    private DownloaderJsInterfaceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * synchronized, so two first calls can't build two instances; context is never used.
     */
    public static synchronized DownloaderJsInterface getDownloaderJsInterface(Context context) {
        if (sInterface == null) {
            sInterface = new DownloaderJsInterface(DaggerDownloaderJIComponent.create());
        }
        return sInterface;
    }
}
