/*
 * Settings plugin that is visible only while the VideoDocPlayer's display mode is VIDEO. Display
 * mode changes show or hide it, and show() itself refuses to show it in any other mode.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.listener.OnDisplayModeChangeListener;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.plugins.setting.VideoSettingPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class VideoDocSettingPlugin extends VideoSettingPlugin implements OnDisplayModeChangeListener {
    public VideoDocSettingPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDisplayModeChanged(VideoDisplayMode mode) {
        if (mode == VideoDisplayMode.VIDEO) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void show() {
        // This check also covers show() calls made from outside onDisplayModeChanged.
        if (VideoDocPlayer.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO) {
            super.show();
        }
    }
}
