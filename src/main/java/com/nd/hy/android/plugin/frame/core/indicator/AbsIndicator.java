package com.nd.hy.android.plugin.frame.core.indicator;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.sdp.imapp.fix.Hack;

/** Chooses a plugin's layout and visibility from the state of its application. */
public class AbsIndicator {

    public AbsIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The layout for the plugin in the current state; by default its entry's layout. */
    public int genLayoutId(Plugin plugin) {
        return plugin.getPluginEntry().layout;
    }

    /** Whether the plugin is kept visible whenever it may be shown. */
    public boolean isVisibleAlwaysIfNeed() {
        return false;
    }

    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return plugin.isVisible();
    }

    public boolean isVisibleOnModeChanged(Plugin plugin) {
        return getVisibleOnModeChanged(plugin);
    }

    protected Point getWindowSize(Plugin plugin) {
        Context context = plugin.getPluginContext().getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
