/*
 * Process-wide registry from app id to PluginApplication, which fragments use to find their
 * application again from a string argument.
 */
package com.nd.hy.android.plugin.frame.core;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/** The running plugin applications by application id. */
public class PluginServices {
    private static final PluginServices sInstance = new PluginServices();
    /**
     * Every access is synchronized on the single instance; registering the same id twice replaces
     * the earlier application.
     */
    private final Map<String, PluginApplication> mApplications = new HashMap<>();

    private PluginServices() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PluginServices getInstance() {
        return sInstance;
    }

    public synchronized PluginApplication getPluginApplication(String appId) {
        // Null for an id that was never registered or has already been unregistered.
        return mApplications.get(appId);
    }

    public synchronized void register(String appId, PluginApplication application) {
        mApplications.put(appId, application);
    }

    public synchronized void unregister(String appId) {
        mApplications.remove(appId);
    }
}
