/*
 * Runs one embedded VideoPlayer at a time inside the FrameLayout named by PlayData. playVideo
 * builds a configuration, a delegate that answers for context, fragment manager, fullscreen and
 * finish, and the player itself. When the player starts, its callback opens a content provider
 * that supplies the videos and, optionally, exercises. stop pauses the player and stops it
 * asynchronously, and released then clears the player, may finish the host activity, dismisses the
 * stopping dialog and, for event-driven plays, emits "sdp_event_player_finished". The activity is
 * held only weakly, so it can be collected while playback objects remain.
 */
package com.nd.hy.android.video.player;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.video.player.log.Logger;
import com.nd.hy.android.video.player.model.MessageType;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.hy.android.video.player.util.VideoWindowSizeUtil;
import com.nd.hy.android.video.player.view.widget.CusLoadingDialog;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoConfiguration;
import com.nd.sdp.ele.android.video.VideoDelegate;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoPlayerReleaseListener;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.ref.WeakReference;

public class VideoPlayerCtrl implements OnVideoPlayerReleaseListener {

    // 视频播放上下文环境
    private VideoDelegate mVideoDelegate;
    private VideoPlayer mVideoPlayer;
    private PlayData mPlayData;
    /**
     * Set only by the three-argument playVideo and never reset, so after playVideo(a, d, true) a
     * later two-argument call still finishes the activity on release.
     */
    private boolean mIsFinishActivity = false;
    private WeakReference<FragmentActivity> mWrActivity;
    private WeakReference<FrameLayout> mWrFrameLayout;

    // 停止播放器
    private ProgressDialog mStopVideoPlayerDialog;

    /**
     * 播放器播放视频方法
     *
     * @param playData              视频播放需要做的事情
     */
    public void playVideo(final FragmentActivity activity, final PlayData playData) {

        // These fields are overwritten on every call, and released reads them later, so they
        // describe the most recent play.
        this.mPlayData = playData;
        this.mWrActivity = new WeakReference<FragmentActivity>(activity);
        // 播放器配置
        VideoConfiguration configuration = new VideoConfiguration.Builder()
                .setPluginPath(playData.getPluginConfig()).build();

        // 播放器代理（缩放、关闭等事件的处理回调）
        mVideoDelegate = new VideoDelegate<PlayData>(playData) {

            @Override
            public Context getContext() {
                // Returns null once the activity has been collected.
                return mWrActivity.get();
            }

            @Override
            public FragmentManager getFragmentManager() {
                return playData.getFragmentManager();
            }

            @Override
            public void setFullScreen(boolean isFullScreen) {
                try {
                    // Only EVENT-type plays with mini screen enabled forward the request as
                    // "sdp_event_set_fullscreen". Every other play is stopped, whether it was
                    // asked to enter or to leave full screen.
                    if (MessageType.EVENT == mPlayData.getMessageType() && playData.enableMiniScreen()) {
                        MapScriptable param = new MapScriptable();
                        param.put("isFullScreen", isFullScreen);
                        AppFactory.instance().triggerEvent(getContext(), "sdp_event_set_fullscreen", param);
                    } else {
                        stop();
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException is logged and swallowed, so callers always return
                    // normally.
                    Logger.printStackTrace(e);
                }

            }

            @Override
            public boolean isFullScreen() {
                boolean isFullScreen = false;
                try {
                    // Full screen is inferred from landscape orientation; if the activity is gone,
                    // the caught exception leaves the answer false.
                    isFullScreen = (mWrActivity.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
                } catch (NullPointerException e) {
                    Logger.printStackTrace(e);
                }

                return isFullScreen;
            }

            @Override
            public void finish(VideoPlayer videoPlayer) {
                // A finish request from the player takes the same path as an external stop, so the
                // release handling runs once either way.
                stop();
            }
        };

        // 视频播放控制器
        mVideoPlayer = new VideoPlayer.Builder().setAppDelegate(mVideoDelegate).setContainerId(playData.getFrameLayout().getId())
                .setConfiguration(configuration).build();
        mVideoPlayer.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {

            @Override
            public void onApplicationStart(final VideoPlayer videoPlayer) {
                // Checks the field rather than the callback argument, so a player that released()
                // has already cleared before starting opens no content.
                if (mVideoPlayer != null) {
                    mVideoPlayer.open(new ContentProvider() {

                        @Override
                        public void load(final OnContentLoadingListener onContentLoadingListener) {

                            // 设置习题信息
                            if (playData.getVideoExercise() != null && playData.getVideoExercise().getVideoQuestions() != null
                                    && playData.getVideoExercise().getVideoQuestions().size() > 0) {
                                // Exercises are opened under the player's app id, and only when
                                // the question list is non-null and non-empty; the videos are
                                // reported afterwards in both cases.
                                VideoExercisePlayer.get(videoPlayer.getAppId()).open(new VideoExerciseProvider() {

                                    @Override
                                    public void load(OnVideoExerciseLoadListener exerciseLoadListener) {
                                        exerciseLoadListener.onLoadComplete(playData.getVideoExercise());
                                    }

                                });
                            }
                            // Loading completes synchronously from data already in PlayData.
                            onContentLoadingListener.onContentLoadingComplete(playData.getVideos());
                        }

                    });
                }
            }

            @Override
            public void onApplicationStop(VideoPlayer videoPlayer) {
            }

        });

        mVideoPlayer.setScale(playData.getScaleType());
        // 设置封面图片
        mVideoPlayer.setCoverUrl(playData.getCoverUrl());
        mVideoPlayer.enableDebugLog(playData.isDebug());

       mVideoPlayer.setVideoCheckStrategyFlag(0);

        mVideoPlayer.start();
        // The initial window size is taken from the container after start has been called.
        VideoWindowSizeUtil.getInitSize(activity, playData.getFrameLayout());
    }

    public void playVideo(final FragmentActivity activity, final PlayData playData, boolean isFinish) {
        this.mIsFinishActivity = isFinish;
        playVideo(activity, playData);
    }

    @Override
    public void released() {
        // Cleared first, so setFullScreen and stop become no-ops until the next playVideo.
        mVideoPlayer = null;

        if (mIsFinishActivity) {
            mWrActivity.get().finish();
            mPlayData.getFrameLayout().setVisibility(View.GONE);
        }

        if (null != mStopVideoPlayerDialog) {
            mStopVideoPlayerDialog.dismiss();
            mStopVideoPlayerDialog = null;
        }

        // Only EVENT-type plays announce completion, and only while the activity is still
        // reachable.
        if (MessageType.EVENT == mPlayData.getMessageType() && mWrActivity != null && mWrActivity.get() != null) {
            AppFactory.instance().triggerEvent(mWrActivity.get(), "sdp_event_player_finished", new MapScriptable());
        }
    }

    /**
     * 设置播放全屏状态
     *
     * @param isFullScreen 是否全屏播放
     */
    public void setFullScreen(boolean isFullScreen) {
        // Does nothing when no player is active, for example after released has run.
        if (mVideoPlayer != null && mVideoDelegate != null) {
            mVideoDelegate.setFullScreen(isFullScreen);
        }
    }

    public void stop() {

        if (mVideoPlayer != null) {
            // 暂停播放
            mVideoPlayer.pause();
            // Captured so that the release callback can tell whether a newer player has since
            // replaced this one.
            final VideoPlayer stoppingPlayer = mVideoPlayer;
            mVideoPlayer.stopAsync(new OnVideoPlayerReleaseListener() {
                @Override
                public void released() {
                    // A player replaced by a later playVideo call must not clear the current one.
                    if (mVideoPlayer == stoppingPlayer) {
                        VideoPlayerCtrl.this.released();
                    }
                }
            });
        }
        // The stopping dialog appears only when the controller was told to finish the activity;
        // released dismisses it and drops the reference.
        if (mIsFinishActivity && mWrActivity.get() != null) {
            mStopVideoPlayerDialog = CusLoadingDialog.getDialog(mWrActivity.get(), R.string.plt_vd_stop_video_player, false);
            mStopVideoPlayerDialog.show();
        }
    }
}
