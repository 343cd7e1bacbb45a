/*
 * Hands plugins their host application and forwards each query (context, plugin manager, id,
 * full-screen state, finish) to it at call time, so nothing is cached here.
 */
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;

import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.sdp.imapp.fix.Hack;

/** Gives plugins their application and its plugin manager. */
public class PluginContext {
    private final IPluginApplication mApplication;

    public PluginContext(IPluginApplication application) {
        mApplication = application;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Plugin reads the application's size and screen position through this reference.
     */
    public IPluginApplication get() {
        return mApplication;
    }

    public Context getContext() {
        return mApplication.getContext();
    }

    public PluginManager getPluginManager() {
        return mApplication.getPluginManager();
    }

    public String getAppId() {
        return mApplication.getAppId();
    }

    public boolean isFullScreen() {
        return mApplication.isFullScreen();
    }

    /**
     * Only forwards the call; what full screen means is up to the application.
     */
    public void setFullScreen(boolean fullScreen) {
        mApplication.setFullScreen(fullScreen);
    }

    public void finish() {
        mApplication.finish();
    }
}
