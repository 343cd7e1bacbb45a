/*
 * Holds two settings for the whole process: one caller stores the host and the mode through the
 * cache methods, and others read them back later. Until they are stored, the host is an empty
 * string and the mode is false.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Settings read from the component config at start: the server host and the component mode.
 */
public class AppFactoryConfWrapper {
    private static AppFactoryConfWrapper sInstance;

    private String mHost = "";
    private boolean mNewCmpMode;

    private AppFactoryConfWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creation is lazy and inside a synchronized method, so concurrent first calls still share a
     * single instance.
     */
    public static synchronized AppFactoryConfWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new AppFactoryConfWrapper();
        }
        return sInstance;
    }

    public void cacheHost(String host) {
        mHost = host;
    }

    public String getHost() {
        return mHost;
    }

    public void cacheNewCmpMode(boolean newCmpMode) {
        mNewCmpMode = newCmpMode;
    }

    public boolean isNewCmpMode() {
        return mNewCmpMode;
    }
}
