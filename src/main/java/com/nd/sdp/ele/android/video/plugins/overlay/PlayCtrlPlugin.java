/*
 * Large overlay button that toggles playback by player state. It is shown on pause or finish and
 * hidden when play starts; prepare and error notifications leave its visibility unchanged.
 */
package com.nd.sdp.ele.android.video.plugins.overlay;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

/**
 * The big play button over the video: shown while paused or finished, it resumes or replays.
 */
public class PlayCtrlPlugin extends VideoPlugin implements View.OnClickListener {

    public PlayCtrlPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        View ctrl = findViewById(R.id.btn_ctrl);
        if (ctrl != null) {
            ctrl.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (getVideoPlayer().getVideoState()) {
            case Preparing:
            case Prepare:
            case Playing:
                pause();
                break;
            case Pause:
                play();
                break;
            case Finish:
                // Unlike the control bar, a finished video always replays from 0, and nothing
                // happens when there is no current video.
                Video video = getVideo();
                if (video != null) {
                    replay(0);
                }
                break;
        }
    }

    @Override
    public void onVideoPause() {
        show();
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        show();
    }

    @Override
    public void onVideoPlayStart() {
        hide();
    }
}
