/*
 * Indicator that stays shown whenever it can. On a mode change it is visible only when the app
 * height and the window height differ by more than 150: a window height of 1920 and an app height
 * of 1080 differ by 840, so it shows.
 */
package com.nd.hy.android.reader.core.indicator;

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
    public boolean getVisibleOnModeChanged(Plugin appPlugin) {
        Point windowSize = getWindowSize(appPlugin);
        int sub = Math.abs(appPlugin.getAppHeight() - windowSize.y);
        return sub > 150;
    }

    @Override
    public boolean isVisibleAlwaysIfNeed() {
        return true;
    }
}
