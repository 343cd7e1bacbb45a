/*
 * Fans each player event out to the plugins registered for one app id, with one instance per id
 * kept in a static map. Every event method takes a fresh copy of the plugin manager's list and
 * calls each plugin that implements the matching interface: VideoPlugin for playback and loading
 * events, and the smaller listener interfaces for full screen, error, retry, tool bar and
 * gesture-seek events. For onBefore events the answers are ORed, so a single true vetoes the
 * action. It also keeps tool bar visibility and the state of a swipe-to-seek gesture, fed in the
 * order onGestureStart, onGestureProgress, onGestureEnd.
 */
package com.nd.sdp.ele.android.video.core;

import android.view.MotionEvent;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnFullScreenListener;
import com.nd.sdp.ele.android.video.core.listener.OnGestureSeekListener;
import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoErrorLogListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoTryListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Forwards player events to the plugins of one player, one instance per app id. Each "onBefore"
 * event returns true when some plugin vetoes the action.
 */
public class NotificationService {

    /**
     * Keyed by app id; filled only by newInstance and read by get.
     */
    private static final Map<String, NotificationService> sNotificationService = new HashMap<String, NotificationService>();

    private final String mAppId;
    /**
     * Starts true, so the first tap hides the tool bars.
     */
    private boolean mToolBarVisible = true;
    /**
     * -1 means no gesture in progress: set by onGestureStart, reset by onGestureEnd, and checked
     * by onGestureProgress before any seek.
     */
    private float mGestureStartX = -1;
    /**
     * Player time when the finger went down, as returned by getTime.
     */
    private long mGestureStartTime;
    /**
     * Last clamped seek target; onGestureEnd seeks here only if it differs from the start time.
     */
    private long mGestureTargetTime;
    /**
     * Becomes true on the first accepted move, so onGestureSeekStart fires once per gesture.
     */
    private boolean mGestureSeeking;

    private NotificationService(String appId) {
        mAppId = appId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null until newInstance has been called for this app id.
     */
    public static NotificationService get(String appId) {
        return sNotificationService.get(appId);
    }

    /**
     * A second call with the same id replaces the instance, dropping its tool bar and gesture
     * state.
     */
    public static void newInstance(String appId) {
        sNotificationService.put(appId, new NotificationService(appId));
    }

    public String getAppId() {
        return mAppId;
    }

    /**
     * Looked up on every call rather than cached, so it follows whichever application is
     * registered for the id at that moment.
     */
    private PluginApplication getPluginApplication() {
        return PluginServices.getInstance().getPluginApplication(mAppId);
    }

    /**
     * A copy, so plugins may come and go while an event is delivered.
     */
    private List<Object> getPluginList() {
        // Never null: it stays empty when the application, its manager or the manager's list is
        // missing, and events then reach nobody.
        List<Object> list = new ArrayList<Object>();
        PluginApplication application = getPluginApplication();
        if (application != null) {
            PluginManager manager = application.getPluginManager();
            if (manager != null && manager.getPluginList() != null) {
                list.addAll(manager.getPluginList());
            }
        }
        return list;
    }

    private VideoPlayer getVideoPlayer() {
        PluginApplication application = getPluginApplication();
        // Null when no application is registered for the id; callers below check for that.
        return application == null ? null : (VideoPlayer) application.getPluginContext().get();
    }

    public void onContentLoadingStart() {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onContentLoadingStart();
            }
        }
    }

    public void onContentLoadingComplete(List<Video> videoList) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onContentLoadingComplete(videoList);
            }
        }
    }

    public void onContentLoadingFailed(Exception e) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onContentLoadingFailed(e);
            }
        }
    }

    /**
     * The sources are checked: the plugins are told, then the player plays the first from its
     * last position.
     */
    public void onCheckEnd(List<Video> videoList) {
        // Plugins receive the list first, so they act before playback begins.
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onCheckEnd(videoList);
            }
        }
        VideoPlayer player = getVideoPlayer();
        // A null or empty list only notifies the plugins and nothing plays. Example: for a list
        // [A, B] where A's last position is 45000, the player gets play(A, 45000).
        if (player != null && videoList != null && !videoList.isEmpty()) {
            player.play(videoList.get(0), videoList.get(0).getLastPosition());
        }
    }

    public void onReload(List<Video> videoList) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onReload(videoList);
            }
        }
    }

    /**
     * Uses |= rather than ||, so every plugin is asked even after one has vetoed; the result is
     * true if any plugin returned true, and false when there are no plugins.
     */
    public boolean onBeforeVideoPlay(Video video, long position) {
        boolean result = false;
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                result |= ((VideoPlugin) plugin).onBeforeVideoPlay(video, position);
            }
        }
        return result;
    }

    public void onAfterVideoPlay(Video video, long position) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onAfterVideoPlay(video, position);
            }
        }
    }

    /**
     * Same OR rule as onBeforeVideoPlay.
     */
    public boolean onBeforeVideoPlayStart() {
        boolean result = false;
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                result |= ((VideoPlugin) plugin).onBeforeVideoPlayStart();
            }
        }
        return result;
    }

    public boolean onBeforeVideoPause() {
        boolean result = false;
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                result |= ((VideoPlugin) plugin).onBeforeVideoPause();
            }
        }
        return result;
    }

    public boolean onBeforeVideoSeek(long position) {
        boolean result = false;
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                result |= ((VideoPlugin) plugin).onBeforeVideoSeek(position);
            }
        }
        return result;
    }

    public void onVideoPrepare(VideoState videoState) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onVideoPrepare(videoState);
            }
        }
    }

    public void onVideoPlayStart() {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onVideoPlayStart();
            }
        }
    }

    public void onVideoPause() {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onVideoPause();
            }
        }
    }

    public void onVideoSeek(long position) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onVideoSeek(position);
            }
        }
    }

    public void onVideoPositionChanged() {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onVideoPositionChanged();
            }
        }
    }

    public void onVideoLoading(float downloadSpeed) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onVideoLoading(downloadSpeed);
            }
        }
    }

    public void onVideoLoadingRate(float rate) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onVideoLoadingRate(rate);
            }
        }
    }

    public void onVideoFinish(VideoState videoState) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onVideoFinish(videoState);
            }
        }
    }

    public void onPlayError(VideoState videoState, ErrorInfo errorInfo) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onPlayError(videoState, errorInfo);
            }
        }
    }

    public void onPlayErrorFinish(ErrorInfo errorInfo) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onPlayErrorFinish(errorInfo);
            }
        }
    }

    public void onVideoPlayerStop() {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).onVideoPlayerStop();
            }
        }
    }

    /**
     * Unlike the playback events, these reach any plugin that implements the narrower listener,
     * whether or not it extends VideoPlugin.
     */
    public void onBeforeFullScreen(boolean fullScreen) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof OnFullScreenListener) {
                ((OnFullScreenListener) plugin).onBeforeFullScreen(fullScreen);
            }
        }
    }

    public void onShowFromError() {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof OnShowFromErrorListener) {
                ((OnShowFromErrorListener) plugin).onShowFromError();
            }
        }
    }

    /**
     * Veto rule as in onBeforeVideoPlay, applied to OnVideoTryListener plugins.
     */
    public boolean onBeforeTryPlay(Video video, long position) {
        boolean result = false;
        for (Object plugin : getPluginList()) {
            if (plugin instanceof OnVideoTryListener) {
                result |= ((OnVideoTryListener) plugin).onBeforeTryPlay(video, position);
            }
        }
        return result;
    }

    public void onTryPlay(Video video, long position, boolean isTesting) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof OnVideoTryListener) {
                ((OnVideoTryListener) plugin).onTryPlay(video, position, isTesting);
            }
        }
    }

    public void onVideoError(UploadErrorMessage errorLog) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof OnVideoErrorLogListener) {
                ((OnVideoErrorLogListener) plugin).onVideoError(errorLog);
            }
        }
    }

    public void onToolBarStateChanged(boolean visible) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof OnToolBarListener) {
                ((OnToolBarListener) plugin).onToolBarStateChanged(visible);
            }
        }
    }

    public void onToolBarActionStart() {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof OnToolBarListener) {
                ((OnToolBarListener) plugin).onToolBarActionStart();
            }
        }
    }

    public void onToolBarActionEnd() {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof OnToolBarListener) {
                ((OnToolBarListener) plugin).onToolBarActionEnd();
            }
        }
    }

    public void onGestureSeekStart(long appearTime) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof OnGestureSeekListener) {
                ((OnGestureSeekListener) plugin).onGestureSeekStart(appearTime);
            }
        }
    }

    public void onGestureSeek(long gestureTime, long targetTime) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof OnGestureSeekListener) {
                ((OnGestureSeekListener) plugin).onGestureSeek(gestureTime, targetTime);
            }
        }
    }

    public void onGestureSeekEnd(long disappearTime) {
        for (Object plugin : getPluginList()) {
            if (plugin instanceof OnGestureSeekListener) {
                ((OnGestureSeekListener) plugin).onGestureSeekEnd(disappearTime);
            }
        }
    }
    /**
     * A tap shows or hides the tool bars.
     */
    public boolean onGestureSingleTab(MotionEvent event) {
        // Flips the stored flag and broadcasts it; the event itself is not read, and returning
        // true marks the tap as handled.
        mToolBarVisible = !mToolBarVisible;
        onToolBarStateChanged(mToolBarVisible);
        return true;
    }

    public void onGestureStart(MotionEvent event) {
        VideoPlayer player = getVideoPlayer();
        mGestureStartX = event.getX();
        // Without a player the start time falls back to 0.
        mGestureStartTime = player == null ? 0 : player.getTime();
        // The target starts equal to the start time, so a gesture with no accepted move causes no
        // seek in onGestureEnd.
        mGestureTargetTime = mGestureStartTime;
        mGestureSeeking = false;
    }

    /**
     * A horizontal swipe over the whole width seeks over at most two minutes.
     */
    public boolean onGestureProgress(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        VideoPlayer player = getVideoPlayer();
        // Rejects the move in four cases: there is no player, no gesture was started, the step is
        // more vertical than horizontal, or the width is not positive, which the division below
        // needs.
        if (player == null || mGestureStartX < 0 || Math.abs(distanceX) < Math.abs(distanceY) || player.getWidth() <= 0) {
            return false;
        }
        if (!mGestureSeeking) {
            mGestureSeeking = true;
            onGestureSeekStart(mGestureStartTime);
        }
        // Uses the total horizontal travel since the finger went down, not distanceX, scaled so
        // the full player width equals 120000 ms. Example: with a width of 1000 px and a move of
        // 250 px right, 250 / 1000 * 120000 = 30000, so a start of 60000 gives a target of 90000.
        long offset = (long) ((e2.getX() - mGestureStartX) / player.getWidth() * 120000);
        // Clamped to 0..length: from 10000, an offset of -30000 gives 0, and with a length of
        // 80000 a target of 90000 becomes 80000.
        mGestureTargetTime = Math.max(0, Math.min(player.getLength(), mGestureStartTime + offset));
        onGestureSeek(mGestureStartTime, mGestureTargetTime);
        return true;
    }

    public void onGestureEnd(MotionEvent event) {
        VideoPlayer player = getVideoPlayer();
        // Listeners learn that the seek ended, with the final target, before the player seeks.
        if (mGestureSeeking) {
            onGestureSeekEnd(mGestureTargetTime);
        }
        // mGestureStartX >= 0 skips the seek when no gesture was started, and an unchanged target
        // avoids a needless seek.
        if (player != null && mGestureStartX >= 0 && mGestureTargetTime != mGestureStartTime) {
            player.seekTo(mGestureTargetTime);
        }
        // Reset so that later moves are ignored until the next onGestureStart.
        mGestureSeeking = false;
        mGestureStartX = -1;
    }
}
