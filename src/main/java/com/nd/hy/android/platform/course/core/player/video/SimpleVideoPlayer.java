/*
 * Drives a video player plugin inside the course player's container. start() shows the cover view
 * and builds the plugin player. open() and setArguments() go straight to that player, so they need
 * start() to have run and the plugin not to have stopped, because the stop listener clears the
 * field. Content comes from VideoContentProvider, which picks downloaded or remote sources. stop()
 * pauses and stops the player, then encodes again any local files that were decoded for playback.
 */
package com.nd.hy.android.platform.course.core.player.video;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.platform.course.core.player.FileCryptHelper;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.ele.android.video.VideoConfiguration;
import com.nd.sdp.ele.android.video.VideoDelegate;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

import java.util.List;

/**
 * 仅仅支持视频播放器.
 *
 */
public class SimpleVideoPlayer extends AbsPlayer {

    /**
     * Null before start() and again once the plugin reports it has stopped.
     */
    protected VideoPlayer mVideoPlayer;
    protected VideoConfiguration mVideoConfiguration;
    public static final String VIDEO_DEFAULT_PLUGIN = "plt_vd_doc_and_exercise.xml";
    protected ScaleType mScaleType;

    public SimpleVideoPlayer(ICoursePlayerContainer delegate, CoursePlayer coursePlayer, String pluginPath) {
        super(delegate, coursePlayer);
        // Built once per instance, so every player created by initVideoPlayer uses the same plugin
        // path.
        mVideoConfiguration = new VideoConfiguration.Builder().setPluginPath(pluginPath).build();
    }

    /**
     * Falls back to FitOriginal until setScaleType is called. The value is read only when a player
     * is built, so a later change takes effect at the next start().
     */
    public ScaleType getScaleType() {
        return (mScaleType != null) ? mScaleType : ScaleType.FitOriginal;
    }

    /**
     * Registers a delegate that forwards context, fragment manager and full-screen state to the
     * container. The plugin's finish callback encodes local files before closing the container.
     */
    protected void initVideoPlayer() {
        mVideoPlayer = new VideoPlayer.Builder().setAppDelegate(new VideoDelegate<ICoursePlayerContainer>(mDelegate) {
            @Override public void finish(VideoPlayer videoPlayer) {
                stopAndEncrypt(videoPlayer);
                if (mDelegate != null) {
                    mDelegate.finish();
                }
            }

            @Override public Context getContext() {
                return mDelegate.getActivity();
            }

            @Override public FragmentManager getFragmentManager() {
                return mDelegate.getSupportFragmentManager();
            }

            @Override public boolean isFullScreen() {
                return mDelegate.isFullScreen();
            }

            @Override public void setFullScreen(boolean isFullscreen) {
                mDelegate.setFullScreen(isFullscreen);
            }
        })
                .setContainerId(mCoursePlayer.getId()).setConfiguration(mVideoConfiguration).build();
        mVideoPlayer.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            @Override public void onApplicationStart(VideoPlayer pluginApplication) {

            }

            // Clearing the field here makes stop() and open() see that the player has already shut
            // down.
            @Override public void onApplicationStop(VideoPlayer pluginApplication) {
                mVideoPlayer = null;
            }
        });
        mVideoPlayer.setCoverUrl(getCoverUrl());
        mVideoPlayer.setCoverView(getCoverView());
        mVideoPlayer.setScale(getScaleType());
        mVideoPlayer.start();

    }

    @Override public void open(ResourceProvider resourceProvider) {
        // The provider receives the player itself, which it keeps only weakly, along with the
        // player's app id, so the plugins it opens attach to the same app.
        mVideoPlayer.open(new VideoContentProvider(mVideoPlayer, mVideoPlayer.getAppId(),
                mUserId, mVideoPlayer.getContext(), resourceProvider));
    }

    @Override public void setArguments(Bundle bundle) {
        mVideoPlayer.setArguments(bundle);
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
    }


    @Override public void start() {
        if (mCoverView != null) {
            mCoverView.setVisibility(View.VISIBLE);
        }
        initVideoPlayer();
    }

    @Override public void stop() {
        stopAndEncrypt(mVideoPlayer);
    }

    /**
     * Does nothing for a null player. Encoding follows pause and stop, once playback has ended.
     * Only videos flagged IS_LOCAL_FILE by OfflineVideoResourceGetter are encoded, so remote URLs
     * never reach FileCryptHelper.
     */
    protected void stopAndEncrypt(VideoPlayer player) {
        if (player != null) {
            player.pause();
            player.stop();
        }
        List<Video> videos = player != null ? player.getVideoList() : null;
        if (videos != null) {
            for (Video video : videos) {
                if (video.getBoolean(OfflineVideoResourceGetter.IS_LOCAL_FILE)) {
                    FileCryptHelper.encode(video.getVideoUrl());
                }
            }
        }
    }

}
