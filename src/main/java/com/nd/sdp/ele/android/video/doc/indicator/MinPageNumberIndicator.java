/*
 * Shows this indicator only when the plugin's app area is within 100 pixels of the size from
 * getWindowSize in both width and height, so the app nearly fills the window.
 */
package com.nd.sdp.ele.android.video.doc.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;

public class MinPageNumberIndicator extends AbsIndicator{
    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {


        Point point = getWindowSize(plugin);

        int width = plugin.getAppWidth();
        int height = plugin.getAppHeight();

        // Both axes must pass. For example, with a 1080x1920 window, an app of 1080x1850 differs
        // by 0 and 70 and is visible, while 1080x1700 differs by 220 in height and is hidden.
        if (Math.abs(width - point.x) < 100 && Math.abs(height - point.y) < 100) {
            return true;
        }


        return false;
    }
}
