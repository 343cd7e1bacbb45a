/*
 * Chooses between the full and the mini title-bar layout from the gap between the app height and
 * the window height, and reports visible on every mode change.
 */
package com.nd.sdp.ele.android.reader.core.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.ele.android.reader.R;
import com.nd.sdp.imapp.fix.Hack;

public class TitleBarIndicator extends AbsIndicator {

    public TitleBarIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int genLayoutId(Plugin plugin) {
        Point size = getWindowSize(plugin);
        // The threshold is a third of the window height, using integer division. For a window
        // height of 1200 the threshold is 400; an app height of 1920 gives a gap of 720, so the
        // mini layout is used.
        return Math.abs(plugin.getAppHeight() - size.y) > size.y / 3
                ? R.layout.hy_rd_title_bar_mini : R.layout.hy_rd_title_bar;
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }
}
