/*
 * Extends the play-control overlay so that, after any mode change, the controls are shown again
 * when the player is in the document-and-video display and the video is paused. In every other
 * mode or state it behaves as the base control plugin does after its own mode handling.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.overlay.PlayCtrlPlugin;

public class VideoDocCtrlPlugin extends PlayCtrlPlugin {

    public VideoDocCtrlPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        // 文档与视频模式下暂停后输出控制器
        if (VideoDocPlayer.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC
                && getVideoPlayer().getVideoState() == VideoState.Pause) {
            show();
        }
    }
}
