/*
 * Keeps one lazily created shared instance. Its track call forwards a non-null event key to
 * UmengEventTracker, using the application context from AppFactory and passing no extra
 * attributes.
 */
package com.nd.module_cloudalbum.sdk.config;

import com.nd.module_cloudalbum.analyze.UmengEventTracker;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Reports the album pages the user opens to the analytics events.
 */
public class AlbumTrackerConfig {
    private static AlbumTrackerConfig instance;

    private AlbumTrackerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that two threads calling at once can't each create an instance.
     */
    public static synchronized AlbumTrackerConfig getInstance() {
        if (instance == null) {
            instance = new AlbumTrackerConfig();
        }
        return instance;
    }

    public void track(String trackingKey) {
        // A null key sends nothing.
        if (trackingKey == null) {
            return;
        }
        UmengEventTracker.onEvent(AppFactory.instance().getApplicationContext(), trackingKey, null);
    }
}
