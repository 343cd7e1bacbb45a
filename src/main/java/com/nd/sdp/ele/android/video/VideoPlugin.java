/*
 * Base class for player plugins: it keeps the view it is bound to and answers size, location and
 * playback calls by delegating to the VideoPlayer in its plugin context. It also gives every
 * content-loading and playback callback an empty default. Subclasses override only the events they
 * need. The onBefore defaults return false, so a plugin that does not override them never blocks
 * play, start, pause or seek. NotificationService calls these callbacks on each VideoPlugin in the
 * plugin manager's list.
 */
package com.nd.sdp.ele.android.video;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Base video plugin: every event callback is an empty no-op, and the playback calls pass through
 * to the VideoPlayer in the plugin context.
 */
public abstract class VideoPlugin extends Plugin implements OnVideoListener, OnContentLoadingListener {

    protected static final String TAG = VideoPlugin.class.getSimpleName();

    /**
     * Soft reference, so the plugin holds the view without keeping it alive; null until onBindView
     * has run.
     */
    private SoftReference<View> mView;

    public VideoPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Casts the object stored in the plugin context, so that context must hold a VideoPlayer;
     * every playback method below goes through this call.
     */
    public VideoPlayer getVideoPlayer() {
        return (VideoPlayer) getPluginContext().get();
    }

    /**
     * Null before onBindView has run, and also once the garbage collector has cleared the soft
     * reference.
     */
    public View getView() {
        return mView != null ? mView.get() : null;
    }

    /**
     * Searches only inside the bound view's own hierarchy, not the whole player.
     */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    @Override
    public void onBindView(View view) {
        mView = new SoftReference<View>(view);
    }

    /**
     * The plugin's size and screen location are those of the player, not of the plugin's own view.
     */
    @Override
    public int getAppHeight() {
        return getVideoPlayer().getHeight();
    }

    @Override
    public int getAppWidth() {
        return getVideoPlayer().getWidth();
    }

    @Override
    public int[] getLocationOnScreen() {
        return getVideoPlayer().getLocationOnScreen();
    }

    /**
     * Arguments are read from the player on each call rather than stored per plugin.
     */
    public Bundle getArguments() {
        return getVideoPlayer().getArguments();
    }

    /**
     * The state is read from the plugin context, whereas setFullScreen below asks the player for
     * the change.
     */
    public boolean isFullScreen() {
        return getPluginContext().isFullScreen();
    }

    public void setFullScreen(boolean fullScreen) {
        getVideoPlayer().setFullScreen(fullScreen);
    }

    /**
     * The video playing now, or null.
     */
    public Video getVideo() {
        return getVideoPlayer().getActiveVideo();
    }

    public VideoState getVideoState() {
        return getVideoPlayer().getVideoState();
    }

    /**
     * Milliseconds.
     */
    public long getTime() {
        return getVideoPlayer().getTime();
    }

    public long getLength() {
        return getVideoPlayer().getLength();
    }

    public void play() {
        getVideoPlayer().play();
    }

    /**
     * Starts the given video at the position; replay and retryPlay reuse this path with the active
     * video.
     */
    public void play(Video video, long position) {
        getVideoPlayer().play(video, position);
    }

    public void pause() {
        getVideoPlayer().pause();
    }

    /**
     * Plays the current video again from the position.
     */
    public void replay(long position) {
        // Same call as retryPlay; if no video is active, the null from getVideo is what the player
        // receives.
        getVideoPlayer().play(getVideo(), position);
    }

    /**
     * Plays the current video again from the position after an error.
     */
    public void retryPlay(long position) {
        getVideoPlayer().play(getVideo(), position);
    }

    /**
     * @return the position sought, or -1 when vetoed
     */
    public long seekTo(long position) {
        return getVideoPlayer().seekTo(position);
    }

    /**
     * Empty hooks for NotificationService.onCheckEnd and onReload; they belong to no listener
     * interface, so overriding them is optional.
     */
    public void onCheckEnd(List<Video> videoList) {
    }

    public void onReload(List<Video> videoList) {
    }

    @Override
    public void onContentLoadingStart() {
    }

    @Override
    public void onContentLoadingComplete(List<Video> videoList) {
    }

    @Override
    public void onContentLoadingFailed(Exception e) {
    }

    /**
     * Returning false means no veto; NotificationService ORs the answers of all plugins, so a true
     * from any one plugin stops the play.
     */
    @Override
    public boolean onBeforeVideoPlay(Video video, long position) {
        return false;
    }

    @Override
    public void onAfterVideoPlay(Video video, long position) {
    }

    @Override
    public boolean onBeforeVideoPlayStart() {
        return false;
    }

    @Override
    public boolean onBeforeVideoPause() {
        return false;
    }

    @Override
    public boolean onBeforeVideoSeek(long position) {
        return false;
    }

    @Override
    public void onVideoPrepare(VideoState videoState) {
    }

    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoSeek(long position) {
    }

    @Override
    public void onVideoPositionChanged() {
    }

    @Override
    public void onVideoLoading(float downloadSpeed) {
    }

    @Override
    public void onVideoLoadingRate(float rate) {
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
    }

    @Override
    public void onPlayError(VideoState videoState, ErrorInfo errorInfo) {
    }

    @Override
    public void onPlayErrorFinish(ErrorInfo errorInfo) {
    }

    @Override
    public void onVideoPlayerStop() {
    }
}
