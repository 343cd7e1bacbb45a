/*
 * Plays downloaded course video, reusing the parent player's configuration, cover URL and scale
 * handling but with a different lifecycle. Each initialization first finishes any running player,
 * then builds a new one inside the course player's container. The player's finish callback and any
 * full-screen request both stop playback, encode local files again through stopAndEncrypt and
 * close the container, so this variant never switches into full screen. When the plugin reports it
 * has stopped, the field is cleared, which makes a later stop() do nothing.
 */
package com.nd.hy.android.platform.course.core.player.video;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.ele.android.video.VideoDelegate;
import com.nd.sdp.ele.android.video.VideoPlayer;

public class OfflineVideoPlayer extends SimpleVideoPlayer {

    public OfflineVideoPlayer(ICoursePlayerContainer delegate, CoursePlayer coursePlayer, String pluginPath) {
        super(delegate, coursePlayer, pluginPath);
    }

    @Override protected void initVideoPlayer() {
        // Finishing the previous instance first keeps two players from sharing the container when
        // start() is called again.
        stop();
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

            // The requested mode is ignored: a full-screen toggle ends offline playback instead of
            // resizing it.
            @Override public void setFullScreen(boolean isFullscreen) {
                mVideoPlayer.pause();
                stopAndEncrypt(mVideoPlayer);
                if (mDelegate != null) {
                    mDelegate.finish();
                }
            }
        })
                .setContainerId(mCoursePlayer.getId()).setConfiguration(mVideoConfiguration).build();
        mVideoPlayer.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            @Override public void onApplicationStart(VideoPlayer pluginApplication) {

            }

            @Override public void onApplicationStop(VideoPlayer pluginApplication) {
                mVideoPlayer = null;
            }
        });
        mVideoPlayer.setCoverUrl(getCoverUrl());
        mVideoPlayer.setScale(getScaleType());
        mVideoPlayer.start();
    }

    /**
     * The parent stops and encodes directly, but this ends the player through finish(). Once the
     * plugin has stopped, the field is null and nothing happens.
     */
    @Override public void stop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.finish();
        }
    }
}
