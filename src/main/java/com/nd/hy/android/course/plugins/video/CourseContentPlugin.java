/*
 * Drives the background animation of the audio content view so that it runs only while sound is
 * playing. onCreated takes the AnimationDrawable from the background image. Play start launches
 * it, but only when the track state holds no video. Pause, finish and unload each stop it if it is
 * running.
 */
package com.nd.hy.android.course.plugins.video;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.engine.model.TrackState;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.entry.ContentPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 音频资源
 */
public class CourseContentPlugin extends ContentPlugin {

    /**
     * Null until onCreated runs, so every handler checks for null first and does nothing for
     * events that arrive earlier.
     */
    private AnimationDrawable bgAnimation; // 背景动画

    public CourseContentPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The cast requires the background ImageView to hold an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        bgAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_audio_background)).getDrawable();

    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        // Only a running animation is stopped, so repeated stop events are harmless.
        if (bgAnimation != null && bgAnimation.isRunning()) {
            bgAnimation.stop();
        }
    }

    @Override
    public void onVideoFinish(VideoState finishState) {
        super.onVideoFinish(finishState);
        // 播放完成
        if (bgAnimation != null && bgAnimation.isRunning()) {
            bgAnimation.stop();
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        // 播放暂停
        if (bgAnimation != null && bgAnimation.isRunning()) {
            bgAnimation.stop();
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        // 播放开始
        if (bgAnimation != null && !bgAnimation.isRunning() && !TrackState.containVideo(getVideoPlayer().getVideoEngine().getTrackState())) {
            bgAnimation.start();
        }
    }
}
