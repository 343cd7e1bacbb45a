/*
 * Joins a host VideoDelegate, a PluginApplication that shows plugins in a container, and an
 * MPEngine that plays video URLs. Each instance gets its own app id, and a NotificationService is
 * created for it; every event goes through that service, whose onBefore calls return true to veto
 * an action. The usual order is build, start to show the plugins, open to load the content, then
 * play. stop releases the engine and stops the plugin application. Context, fragment manager and
 * full-screen state come from the host.
 */
package com.nd.sdp.ele.android.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoPlayerReleaseListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.mp.MPEngine;
import com.nd.sdp.ele.android.video.strategy.VideoCheckStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Video player main class: a plugin application shown in a container of its host, playing the
 * videos a ContentProvider supplies through the Android media player.
 */
public class VideoPlayer extends IPluginApplication {

    /**
     * A container id of 0 stands for none, and the constructor rejects it.
     */
    private static final int INVALID_CONTAINER = 0;
    /**
     * Static counter raised by each construction, so every player gets a distinct id; the third
     * player built gets the class name followed by 3.
     */
    private static int index = 0;

    private String mAppId;
    private VideoDelegate mAppDelegate;
    private int mContainerId;
    private VideoConfiguration mConfiguration;
    private PluginApplication<VideoPlayer> mPluginApplication;
    private Bundle mArguments;
    private ContentProvider mContentProvider;
    /**
     * Final and refilled in place on each load, so a list taken earlier from getVideoList shows
     * later loads too.
     */
    private final List<Video> mVideoList = new ArrayList<Video>();
    private Video mActiveVideo;
    /**
     * Null before start(EngineType) and after release; most playback methods check for this.
     */
    private MPEngine mVideoEngine;
    private VideoCheckStrategy mVideoCheckStrategy;
    private ScaleType mScaleType = ScaleType.FitOriginal;
    private String mCoverUrl;
    private View mCoverView;
    private View mToolBar;
    private String mUserId;
    /**
     * True once an engine was made, false again after release.
     */
    private boolean mIsStart;
    /**
     * Set by release and cleared by start(EngineType).
     */
    private boolean mIsReleased;
    /**
     * True between start() and stop(), while the plugins are shown.
     */
    private boolean mIsRunning;

    private VideoPlayer(Builder builder) {
        index++;
        mAppId = VideoPlayer.class.getName() + index;
        mAppDelegate = builder.mAppDelegate;
        mContainerId = builder.mContainerId;
        mConfiguration = builder.mConfiguration;
        // Checked before the NotificationService is created, so a failed build registers no
        // service for the id.
        if (mContainerId == INVALID_CONTAINER) {
            throw new IllegalArgumentException("no container id");
        }
        if (mAppDelegate == null) {
            throw new IllegalArgumentException("no app delegate");
        }
        // Made before the check strategy and the plugin application, which take this player or its
        // id.
        NotificationService.newInstance(mAppId);
        // getContext goes through the delegate, so the delegate null check above has to come
        // first.
        mVideoCheckStrategy = new VideoCheckStrategy(getContext(), mAppId);
        mPluginApplication = new PluginApplication<VideoPlayer>(this, mConfiguration.getPluginPath());
    }

    @Override
    public void finish() {
        // Closing is up to the host; the base VideoDelegate.finish just calls stop on this player.
        mAppDelegate.finish(this);
    }

    @Override
    public String getAppId() {
        return mAppId;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    @Override
    public Context getContext() {
        return mAppDelegate.getContext();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mAppDelegate.getFragmentManager();
    }

    @Override
    public int getHeight() {
        return mPluginApplication.getHeight();
    }

    @Override
    public int getWidth() {
        return mPluginApplication.getWidth();
    }

    @Override
    public int[] getLocationOnScreen() {
        return mPluginApplication.getLocationOnScreen();
    }

    @Override
    public PluginManager getPluginManager() {
        return mPluginApplication.getPluginManager();
    }

    @Override
    public boolean isFullScreen() {
        return mAppDelegate.isFullScreen();
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        // Plugins hear of the change before the host applies it.
        NotificationService.get(mAppId).onBeforeFullScreen(isFullScreen);
        mAppDelegate.setFullScreen(isFullScreen);
    }

    public void setOnVideoPlayerListener(PluginApplication.OnApplicationListener<VideoPlayer> listener) {
        mPluginApplication.setOnApplicationListener(listener);
    }

    /**
     * Shows the plugins in the builder's container.
     */
    @Override
    public void start() {
        mIsRunning = true;
        mPluginApplication.start(mContainerId);
    }

    /**
     * Shows the plugins in another container.
     */
    public void showPlugin(int containerId) {
        // The new container is remembered, so later start() calls use it as well.
        mContainerId = containerId;
        start();
    }

    /**
     * Makes the engine; playback begins with the next play call.
     */
    public void start(EngineType engineType) {
        // Records the type in VideoEngineManager; the engine made here is an MPEngine whatever the
        // type.
        VideoEngineManager.setEngineType(engineType);
        // An existing engine is kept, so calling this again does not interrupt playback.
        if (mVideoEngine == null) {
            mVideoEngine = new MPEngine(this);
        }
        mIsStart = true;
        mIsReleased = false;
    }

    /**
     * Loads the videos; the list goes to the plugins, whose checker picks the one to play.
     */
    public void open(ContentProvider contentProvider) {
        mContentProvider = contentProvider;
        // Without a plugin manager nothing is loaded, but the provider is still kept for reOpen.
        if (mPluginApplication.getPluginManager() == null) {
            return;
        }
        // Makes sure an engine exists before the checker can start playback.
        start(VideoEngineManager.getEngineType());
        contentProvider.load(new OnContentLoadingListener() {
            @Override
            public void onContentLoadingStart() {
                NotificationService.get(mAppId).onContentLoadingStart();
            }

            @Override
            public void onContentLoadingComplete(List<Video> videoList) {
                // Cleared even when loading returns null, which leaves an empty list.
                mVideoList.clear();
                if (videoList != null) {
                    mVideoList.addAll(videoList);
                }
                // the checker plugin checks the sources and ends the check, which plays the first
                NotificationService.get(mAppId).onContentLoadingComplete(mVideoList);
            }

            @Override
            public void onContentLoadingFailed(Exception e) {
                NotificationService.get(mAppId).onContentLoadingFailed(e);
            }
        });
    }

    public void reOpen() {
        // Loads again from the provider given to the last open call.
        open(mContentProvider);
    }

    /**
     * Plays the video from the position (milliseconds); plugins may veto it.
     */
    public void play(Video video, long position) {
        // A null video or a veto from onBeforeVideoPlay leaves the active video and the engine
        // untouched.
        if (video == null || NotificationService.get(mAppId).onBeforeVideoPlay(video, position)) {
            return;
        }
        // Playing after stop makes a new engine.
        if (mVideoEngine == null) {
            start(VideoEngineManager.getEngineType());
        }
        // The active video is set before playback starts and before onAfterVideoPlay is sent.
        mActiveVideo = video;
        mVideoEngine.play(video.getVideoUrl(), position);
        NotificationService.get(mAppId).onAfterVideoPlay(video, position);
    }

    public void play() {
        // Resumes the current video; it does nothing before an engine exists or when a plugin
        // vetoes.
        if (mVideoEngine != null && !NotificationService.get(mAppId).onBeforeVideoPlayStart()) {
            mVideoEngine.resume();
        }
    }

    public void pause() {
        if (mVideoEngine != null && !NotificationService.get(mAppId).onBeforeVideoPause()) {
            mVideoEngine.pause();
        }
    }

    /**
     * @return the position sought, or -1 when a plugin vetoed it
     */
    public long seekTo(long position) {
        // Both a missing engine and a veto return -1, so callers cannot tell them apart;
        // seekTo(30000) returns 30000 when the seek goes through.
        if (mVideoEngine == null || NotificationService.get(mAppId).onBeforeVideoSeek(position)) {
            return -1;
        }
        mVideoEngine.seekTo(position);
        NotificationService.get(mAppId).onVideoSeek(position);
        return position;
    }

    /**
     * Removes the plugins and releases the engine.
     */
    @Override
    public void stop() {
        // The engine is released and onVideoPlayerStop sent before the plugin application stops.
        release();
        mIsRunning = false;
        mPluginApplication.stop();
    }

    /**
     * Stops, then tells the listener once the engine is released.
     */
    public void stopAsync(final OnVideoPlayerReleaseListener listener) {
        stop();
        if (listener != null) {
            // stop has already run synchronously; the listener is called on a later turn of the
            // main loop, after stopAsync has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.released();
                }
            });
        }
    }

    private void release() {
        // Only a player that still has an engine sends onVideoPlayerStop, so a second stop sends
        // nothing.
        if (mVideoEngine != null) {
            mVideoEngine.onStop();
            mVideoEngine = null;
            NotificationService.get(mAppId).onVideoPlayerStop();
        }
        // The flags are reset even when there was no engine.
        mIsStart = false;
        mIsReleased = true;
    }

    public boolean isReleased() {
        // Also true before any engine was made.
        return mIsReleased || mVideoEngine == null;
    }

    public boolean isStart() {
        return mIsStart;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public boolean isPlaying() {
        return getVideoState() == VideoState.Playing;
    }

    public List<Video> getVideoList() {
        return mVideoList;
    }

    public Video getActiveVideo() {
        return mActiveVideo;
    }

    public VideoState getVideoState() {
        // With no engine the state reads Finish, so isPlaying is false.
        return mVideoEngine == null ? VideoState.Finish : mVideoEngine.getVideoState();
    }

    public long getTime() {
        return mVideoEngine == null ? 0 : mVideoEngine.getTime();
    }

    public long getLength() {
        return mVideoEngine == null ? 0 : mVideoEngine.getLength();
    }

    public MPEngine getVideoEngine() {
        return mVideoEngine;
    }

    public VideoCheckStrategy getVideoCheckStrategy() {
        return mVideoCheckStrategy;
    }

    public void setVideoCheckStrategyFlag(int flag) {
        // Replaces the strategy with a new one that carries the flag.
        mVideoCheckStrategy = new VideoCheckStrategy(getContext(), mAppId, flag);
    }

    public ScaleType getScale() {
        return mScaleType;
    }

    public void setScale(ScaleType scaleType) {
        mScaleType = scaleType;
        // The scale is remembered even when no engine exists yet.
        if (mVideoEngine != null) {
            mVideoEngine.setScaleType(scaleType);
        }
    }

    public void setVolume(int volume) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Sets the device's music stream volume in that stream's own units; flags 0 means no
        // volume UI is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public View getCoverView() {
        return mCoverView;
    }

    public void setCoverView(View coverView) {
        mCoverView = coverView;
    }

    public View getToolBar() {
        return mToolBar;
    }

    public void setToolBar(View toolBar) {
        mToolBar = toolBar;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void enableDebugLog(boolean enable) {
        Logger.init(enable, Logger.ANDROID_LOG);
    }

    public static class Builder {
        private VideoDelegate mAppDelegate;
        private int mContainerId = INVALID_CONTAINER;
        private VideoConfiguration mConfiguration;

        public VideoPlayer build() {
            // A missing configuration falls back to the default one, whose plugin path is
            // hy_vd_configuration.xml.
            if (mConfiguration == null) {
                mConfiguration = new VideoConfiguration.Builder().build();
            }
            // Throws IllegalArgumentException when no container id or no app delegate was set.
            return new VideoPlayer(this);
        }

        public Builder setAppDelegate(VideoDelegate delegate) {
            mAppDelegate = delegate;
            return this;
        }

        public Builder setContainerId(int containerId) {
            mContainerId = containerId;
            return this;
        }

        public Builder setConfiguration(VideoConfiguration configuration) {
            mConfiguration = configuration;
            return this;
        }
    }
}
