/*
 * Picks the full-screen or normal title bar layout from the video plugin's current mode, and keeps
 * the bar visible when the mode changes.
 */
package com.nd.sdp.ele.android.video.core.indicators;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class TitleBarIndicator extends AbsIndicator {

    public TitleBarIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int genLayoutId(Plugin curPlugin) {
        // The cast expects a VideoPlugin; any other Plugin type throws ClassCastException.
        VideoPlugin plugin = (VideoPlugin) curPlugin;
        return plugin.isFullScreen() ? R.layout.plt_vd_title_bar_full_screen : R.layout.plt_vd_title_bar;
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        // Always true, so a mode change never hides the bar.
        return true;
    }

}
