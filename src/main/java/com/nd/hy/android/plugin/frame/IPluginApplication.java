/*
 * Defines what plugins may ask of the page or player that hosts them: its id, context, fragment
 * manager, plugin manager and full-screen state, plus a way to finish it.
 */
package com.nd.hy.android.plugin.frame;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.sdp.imapp.fix.Hack;

/** A player or page built of plugins, as its plugins see it. */
public abstract class IPluginApplication {
    private Bundle mArguments;

    public IPluginApplication() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract String getAppId();

    public abstract Context getContext();

    public abstract FragmentManager getFragmentManager();

    public abstract PluginManager getPluginManager();

    public abstract boolean isFullScreen();

    public abstract void setFullScreen(boolean fullScreen);

    public abstract void finish();

    /**
     * start and stop do nothing unless a subclass overrides them.
     */
    public void start() {
    }

    public void stop() {
    }

    /**
     * Size defaults to zero and screen position to {0, 0} unless a subclass reports real values.
     */
    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public int[] getLocationOnScreen() {
        return new int[2];
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }
}
