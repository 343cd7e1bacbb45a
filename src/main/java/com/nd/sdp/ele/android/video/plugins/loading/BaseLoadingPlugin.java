/*
 * Shows the loading view, with a new tip from UserGuideLooper, each time content loading starts,
 * the video prepares or it buffers. It hides on play start, position changes, pause, finish, play
 * errors and content-load failure, so any sign of playback or failure removes it.
 */
package com.nd.sdp.ele.android.video.plugins.loading;

import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

/**
 * Shown while a video prepares or buffers, with a rotating usage tip; hidden once it plays.
 */
public class BaseLoadingPlugin extends VideoPlugin {

    private final UserGuideLooper mUserGuideLooper = new UserGuideLooper();

    public BaseLoadingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    private void showLoading() {
        // The tip is looked up only once the plugin's view exists, and each call advances the
        // looper, so repeated loading notifications cycle through tips.
        TextView tip = getView() == null ? null : (TextView) findViewById(R.id.tv_tip);
        if (tip != null) {
            tip.setText(mUserGuideLooper.loopNext(getContext()));
        }
        show();
    }

    @Override
    public void onContentLoadingStart() {
        showLoading();
    }

    @Override
    public void onVideoPrepare(VideoState videoState) {
        showLoading();
    }

    @Override
    public void onVideoLoading(float downloadSpeed) {
        showLoading();
    }

    @Override
    public void onVideoPlayStart() {
        hide();
    }

    @Override
    public void onVideoPositionChanged() {
        // Position updates also hide the view, which covers loading that ends without a play-start
        // notification.
        hide();
    }

    @Override
    public void onVideoPause() {
        hide();
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        hide();
    }

    @Override
    public void onPlayError(VideoState videoState, ErrorInfo errorInfo) {
        hide();
    }

    @Override
    public void onContentLoadingFailed(Exception e) {
        hide();
    }
}
