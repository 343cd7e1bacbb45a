/*
 * Title bar indicator that is always visible after a mode change and picks its layout by how far
 * the app height is from the window height.
 */
package com.nd.hy.android.reader.core.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.hy.reader.R;
import com.nd.sdp.imapp.fix.Hack;

public class TitleBarIndicator extends AbsIndicator {

    public TitleBarIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin appPlugin) {
        return true;
    }

    @Override
    public int genLayoutId(Plugin appPlugin) {
        Point windowSize = getWindowSize(appPlugin);
        // A gap larger than a third of the window height picks the mini layout, using integer
        // division. With a window height of 1920 the limit is 640, so an app height of 1080 (gap
        // 840) gets the mini bar and 1600 (gap 320) gets the full bar.
        if (Math.abs(appPlugin.getAppHeight() - windowSize.y) > windowSize.y / 3) {
            return R.layout.reader_title_bar_mini;
        }

        return R.layout.reader_title_bar;
    }
}
