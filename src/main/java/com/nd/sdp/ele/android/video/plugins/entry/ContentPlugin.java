/*
 * Binds the player's video view to the video engine once the plugin's views exist. On each play
 * start it asks the engine for its track state on an IO thread. It then switches between the video
 * view and an audio background image on the main thread. The three view fields are set in
 * onCreated and read by the track-state callback, so creation must come before playback starts.
 */
package com.nd.sdp.ele.android.video.plugins.entry;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnFullScreenListener;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.TrackState;
import com.nd.sdp.ele.android.video.engine.widget.VideoView;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Player内容插件
 */
public class ContentPlugin extends VideoPlugin implements OnFullScreenListener {

    private ViewGroup mParentView;
    private VideoView mVideoView;
    private ImageView mIvAudioBg;

    public ContentPlugin(final PluginContext pluginContext, final PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBeforeFullScreen(boolean fullScreen) {
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mParentView = (ViewGroup) findViewById(R.id.fr_parent_view);
        mVideoView = (VideoView) findViewById(R.id.vv_video);
        // The engine binding is skipped when no player or engine is present yet; the views are
        // still looked up either way.
        if (null != getVideoPlayer() && null != getVideoPlayer().getVideoEngine()) {
            getVideoPlayer().getVideoEngine().onBindView(mVideoView, mParentView);
        }
        mIvAudioBg = (ImageView) findViewById(R.id.iv_audio_background);

    }


    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }

    @Override
    public void onPlayErrorFinish(ErrorInfo errorInfo) {
    }


    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        try {
            // queryTrackState runs on an IO thread because subscribeOn moves the whole chain's
            // start there. The result becomes true only for VIDEO_AUDIO or VIDEO_ONLY. observeOn
            // switches back to the main thread, since view visibility must change there. Errors
            // are only printed.
            Observable.just(null)
                    .map(this::queryTrackState)
                    .subscribeOn(Schedulers.io())
                    .map(integer -> (integer == TrackState.VIDEO_AUDIO || integer == TrackState.VIDEO_ONLY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTrackStateResult, Throwable::printStackTrace);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The argument is the null item emitted by Observable.just and is ignored.
     */
    final Integer queryTrackState(Object nullObject) {
        return getVideoPlayer().getVideoEngine().getTrackState();
    }

    final void onTrackStateResult(Boolean isHasMedia) {
        // False means the track has no video, for example audio only, so the background image
        // replaces the video surface.
        if (!isHasMedia) {
            showDefaultBackground();
        } else {
            mIvAudioBg.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the audio background in place of the video; onTrackStateResult restores the video
     * view for a track with video.
     */
    private void showDefaultBackground() {
        mIvAudioBg.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);
    }

}
