/*
 * Picks a smaller loading layout when the window is taller than it is wide, and keeps the
 * indicator visible across mode changes.
 */
package com.nd.sdp.ele.android.video.core.indicators;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.imapp.fix.Hack;

public class VideoLoadingIndicator extends AbsIndicator {

    public VideoLoadingIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int genLayoutId(Plugin plugin) {
        Point point = getWindowSize(plugin);
        // A 720x1280 window gives x < y, so the mini layout is used; a 1280x720 or square window
        // gets the full layout.
        if (point.x < point.y) {
            return R.layout.plt_vd_loading_mini;
        } else {
            return R.layout.plt_vd_loading;
        }
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }

}
