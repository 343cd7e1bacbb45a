/*
 * Decides when an indicator becomes visible after a mode change, by comparing the plugin's app
 * height with the window height; isVisibleAlwaysIfNeed always returns true.
 */
package com.nd.sdp.ele.android.reader.core.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.imapp.fix.Hack;

public class RotateVisibleIndicator extends AbsIndicator {

    public RotateVisibleIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean getVisibleOnModeChanged(Plugin plugin) {
        // For example, an app height of 1920 and a window height of 1080 differ by 840, which is
        // over 150, so the result is true; 1080 against 1080 gives false.
        Point size = getWindowSize(plugin);
        return Math.abs(plugin.getAppHeight() - size.y) > 150; // 旋转
    }


    @Override
    public boolean isVisibleAlwaysIfNeed() {
        return true;
    }
}
