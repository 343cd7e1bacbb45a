/*
 * Controls the single audio or video player used on exam pages. startAudio, startVideo and
 * startVideoByFullScreen record the config and start type, then either start the player at once
 * or, if the previous player is still releasing, set mIsContinuePlay. In the second case the
 * released() callback starts the new player once the old one finishes stopping. startMedia calls
 * prepare to build a VideoPlayer with a plugin config, and its content provider turns the config's
 * resource URLs into Video entries. The cover view is hidden while media plays and shown again
 * when playback stops. The helper also hands out rotating container view ids.
 */
package com.nd.hy.android.ele.exam.media.helper;

import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.media.common.MediaStartType;
import com.nd.hy.android.ele.exam.media.config.MediaConfig;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.android.ele.exam.media.utils.ToastUtil;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.ele.exam.media.R;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoConfiguration;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoPlayerReleaseListener;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.delegate.ActivityDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 音视频播放帮助类
 */
public class MediaPlayHelper implements OnVideoPlayerReleaseListener {

    /**
     * getMediaLayoutId returns ids from MIN_MEDIA_LAYOUT_ID + 1 up to MAX_MEDIA_LAYOUT_ID
     * inclusive.
     */
    private static final int MIN_MEDIA_LAYOUT_ID = 0x10000000;

    private static final int MAX_MEDIA_LAYOUT_ID = 0x7f000000;

    /**
     * Default audio plugin config, used when the config has no audio control-bar path. Video
     * always uses VIDEO_CONFIG_PATH.
     */
    private static final String AUDIO_CONFIG_PATH = "ele_exam_audio.xml";

    private static final String VIDEO_CONFIG_PATH = "ele_exam_video.xml";

    private static MediaPlayHelper sInstance;

    /**
     * Selects the plugin setup in startMedia, which throws if this is still null.
     */
    private MediaStartType mMediaStartType;

    private MediaConfig mMediaConfig;

    private VideoPlayer mVideoPlayer;

    private View mCoverView;

    private Subscription mToastSubscription;

    /**
     * Returned to the player delegate. It is false for inline video and true for full-screen
     * video.
     */
    private boolean mIsFullScreen;

    /**
     * Set when a start was requested while the old player was still releasing. released() consumes
     * it and clears it, and so does the one-second toast timer.
     */
    private boolean mIsContinuePlay;


    /**
     * Holds the last id handed out.
     */
    private int mMediaLayoutId = MIN_MEDIA_LAYOUT_ID;

    private MediaPlayHelper() {

    }

    public static MediaPlayHelper getInstance() {
        if (sInstance == null) {
            synchronized (MediaPlayHelper.class) {
                if (sInstance == null) {
                    sInstance = new MediaPlayHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Matches the suffix case-sensitively, so "clip.MP4" falls through to the default. Any
     * unrecognised link is treated as f4v, and a null link throws.
     */
    private Video.Type getVideoType(String link) {
        Video.Type videoType;
        if (link.endsWith(".mp4")) {
            videoType = Video.Type.Mp4;
        } else if (link.endsWith(".f4v")) {
            videoType = Video.Type.f4v;
        } else if (link.endsWith(".mp3")) {
            videoType = Video.Type.mp3;
        } else {
            videoType = Video.Type.f4v;
        }
        return videoType;
    }

    /**
     * Also returns true when no config has been stored yet, which stops released() from starting
     * playback.
     */
    private boolean isActivityFinish() {
        return mMediaConfig == null || mMediaConfig.getFragmentActivity() == null || mMediaConfig.getFragmentActivity().isFinishing();
    }

    /**
     * Builds a new player and stores it in mVideoPlayer, replacing the previous reference.
     * startMedia reaches this only when no player exists or the old one has been released.
     */
    private void prepare(String pluginPath, final MediaConfig mediaConfig) {
        VideoConfiguration configuration = new VideoConfiguration.Builder()
                .setPluginPath(pluginPath)
                .build();
        final FragmentActivity activity = mediaConfig.getFragmentActivity();
        // 配置播放器信息，
        mVideoPlayer = new VideoPlayer.Builder()
                .setAppDelegate(new ActivityDelegate(activity) {
                    @Override
                    public void finish(VideoPlayer player) {
                        Ln.d("MediaPlayer --> finish --> stopAsync");
                        if (player != null) {
                            player.pause();
                            player.stopAsync(MediaPlayHelper.this);
                        }

                        if (mCoverView != null) {
                            mCoverView.setEnabled(true);
                            mCoverView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public boolean isFullScreen() {
                        return mIsFullScreen;
                    }

                    @Override
                    public void setFullScreen(boolean fullScreen) {
                        finish(mVideoPlayer);
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                })
                // 设置放置播放器的容器
                .setContainerId(mediaConfig.getFlMediaId())
                // 自定配置信息
                .setConfiguration(configuration)
                .build();

        // 设置播放器监听
        mVideoPlayer.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            @Override
            public void onApplicationStart(VideoPlayer videoPlayer) {
                // Once the player application starts, opens content from a provider backed by the
                // captured config.
                if (mVideoPlayer != null) {
                    mVideoPlayer.open(new ContentProvider() {
                        @Override
                        public void load(OnContentLoadingListener listener) {
                            // Creates one Video per UrlInfo, using only that entry's first URL.
                            // Every Video shares the resource's media id and the config's start
                            // position. If the resource or its URL list is null, the listener is
                            // never called.
                            MediaResource mediaResource = mediaConfig.getMediaResource();
                            if (mediaResource != null) {
                                List<MediaResource.UrlInfo> urlInfoList = mediaResource.getUrlInfoList();
                                if (urlInfoList != null) {
                                    List<Video> videos = new ArrayList<>();
                                    Video video;
                                    for (MediaResource.UrlInfo urlInfo : urlInfoList) {
                                        // Each UrlInfo needs at least one URL, because get(0) on
                                        // an empty list throws IndexOutOfBoundsException.
                                        String videoUrl = urlInfo.getUrls().get(0);
                                        video = new Video();
                                        video.setQuality(Quality.map(urlInfo.getQuality()));
                                        video.setVideoUrl(videoUrl);
                                        video.setType(getVideoType(videoUrl));
                                        video.setVideoId(mediaResource.getMediaId());
                                        video.setLastPositionType(Video.LastPositionType.Manual);
                                        video.setLastPosition(mediaConfig.getStartPosition());
                                        videos.add(video);
                                    }
                                    listener.onContentLoadingComplete(videos);
                                }

                            } else {
                                Ln.d("mediaResource is null");
                            }
                        }
                    });
                }
            }

            @Override
            public void onApplicationStop(VideoPlayer videoPlayer) {

            }
        });

        mVideoPlayer.enableDebugLog(true);

    }


    private void showBeforeCoverView() {
        if (mCoverView != null) {
            mCoverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 1秒后若上一个播放器仍未释放，则提示用户并取消续播
     */
    private void showToastIfNecessary(final MediaConfig mediaConfig) {
        // After one second on the main thread, checks whether the old player is still unreleased.
        // If so, it shows a toast and clears mIsContinuePlay, so a late released() will not start
        // playback. Timer errors are ignored. released() cancels this subscription if the player
        // is released first.
        mToastSubscription = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (mVideoPlayer != null && !mVideoPlayer.isReleased()) {
                            ToastUtil.toast(mediaConfig.getFragmentActivity(), R.string.ele_exam_media_release);
                            mIsContinuePlay = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * AUDIO uses the config's plugin path or the default, shows the plugin in the container, then
     * starts. VIDEO and FULL_VIDEO use the video config and set the cover URL when a resource
     * exists.
     */
    private void startMedia(MediaConfig mediaConfig) {
        Ln.d("startMedia mMediaStartType：" + mMediaStartType);
        String pluginPath;
        switch (mMediaStartType) {
            case AUDIO:
                String audioCtrBarPluginPath = mediaConfig.getAudioCtrBarPluginPath();
                pluginPath = TextUtils.isEmpty(audioCtrBarPluginPath) ? AUDIO_CONFIG_PATH : audioCtrBarPluginPath;
                prepare(pluginPath, mediaConfig);
                mVideoPlayer.showPlugin(mediaConfig.getFlMediaId());
                start(mediaConfig.getCoverView());
                break;
            case VIDEO:
            case FULL_VIDEO:
                pluginPath = VIDEO_CONFIG_PATH;
                prepare(pluginPath, mediaConfig);
                MediaResource mediaResource = mediaConfig.getMediaResource();
                if(mediaResource != null) {
                    mVideoPlayer.setCoverUrl(mediaResource.getFrontCoverUrl());
                }
                start(mediaConfig.getCoverView());
                break;
        }
    }

    /**
     * Requests an asynchronous stop only if a live player exists, and in that case released() runs
     * later. The previous cover view is shown again in either case.
     */
    public void finish() {
        if (mVideoPlayer != null && !mVideoPlayer.isReleased()) {
            Ln.d("MediaPlayer --> stopAsync");
            mVideoPlayer.stopAsync(this);
        }
        showBeforeCoverView();


    }

    /**
     * Stops playback only when the id matches the current config's container. A view that no
     * longer hosts the player therefore cannot stop it.
     */
    public void finish(int mediaViewId) {
        if (mMediaConfig == null) {
            Ln.d("mMediaConfig is null");
            return;
        }

        if (mediaViewId == mMediaConfig.getFlMediaId()) {
            finish();
        } else {
            Ln.e("mediaViewId != mCurMediaViewId!");
        }
        Ln.d("mediaViewId:%1$d, mCurMediaViewId:%2$d", mediaViewId, mMediaConfig.getFlMediaId());
    }

    /**
     * Synchronized, so concurrent callers get distinct ids. After MAX_MEDIA_LAYOUT_ID is returned,
     * the next call resets the counter and returns MIN_MEDIA_LAYOUT_ID + 1.
     */
    @IdRes
    synchronized public int getMediaLayoutId() {
        if (mMediaLayoutId >= MAX_MEDIA_LAYOUT_ID) {
            mMediaLayoutId = MIN_MEDIA_LAYOUT_ID;
        }
        return ++mMediaLayoutId;
    }

    public void pause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();

        }
    }

    /**
     * Called once an asynchronous stop completes. It first cancels any pending toast timer. Then,
     * if a start was queued and the activity is still alive, it starts the latest stored config.
     */
    @Override
    public void released() {
        Ln.d("mediaPlayer is released");
        if(mToastSubscription != null && !mToastSubscription.isUnsubscribed()) {
            mToastSubscription.unsubscribe();
        }
        if (mIsContinuePlay && !isActivityFinish()) {
            // The flag is cleared before starting, so the next release of the new player does not
            // restart it.
            mIsContinuePlay = false;
            startMedia(mMediaConfig);
        }
    }

    /**
     * Does nothing without a player. Otherwise it remembers the cover so finish() can show it
     * again, and hides the cover while playing.
     */
    public void start(View coverView) {
        if (mVideoPlayer != null) {
            mVideoPlayer.start();
            mCoverView = coverView;

            if (mCoverView != null) {
                mCoverView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 音频播放
     *
     * @param mediaConfig MediaConfig
     */
    public void startAudio(MediaConfig mediaConfig) {
        if (mediaConfig == null) {
            Ln.e("start audio fail. mediaConfig is null.");
            return;
        }
        // Stops the current player and restores its old cover before the new config replaces
        // mMediaConfig.
        finish();
        mMediaConfig = mediaConfig;
        mMediaStartType = MediaStartType.AUDIO;
        // With no live player, playback starts at once. Otherwise it is queued for released(),
        // with a toast if the release takes longer than a second.
        if (mVideoPlayer == null || mVideoPlayer.isReleased()) {
            mIsContinuePlay = false;
            startMedia(mediaConfig);
        } else {
            mIsContinuePlay = true;
            showToastIfNecessary(mediaConfig);
        }
    }

    /**
     * 视频播放
     *
     * @param mediaConfig MediaConfig
     */
    public void startVideo(MediaConfig mediaConfig) {
        if (mediaConfig == null) {
            Ln.e("mediaConfig is null.");
            return;
        }
        finish();
        mMediaStartType = MediaStartType.VIDEO;
        mMediaConfig = mediaConfig;
        // Inline video, so the delegate reports not full screen.
        mIsFullScreen = false;
        if (mVideoPlayer == null || mVideoPlayer.isReleased()) {
            mIsContinuePlay = false;
            startMedia(mediaConfig);
        } else {
            mIsContinuePlay = true;
            showToastIfNecessary(mediaConfig);
        }
    }

    /**
     * 视频全屏显示
     *
     * @param activity 全屏页
     */
    public void startVideoByFullScreen(FragmentActivity activity, @IdRes int fullVideoId) {
        // Needs a config from an earlier start, because the resource and cover are copied from it.
        if (mMediaConfig == null) {
            Ln.e("startVideo failure because mMediaConfig == null");
            return;
        }

        // Resumes where inline playback stood. If the player has started and its active video
        // reports position 42000, the full-screen config starts at 42000. Otherwise it starts at
        // 0.
        long curPlayPosition = 0;
        if (mVideoPlayer != null && mVideoPlayer.isStart()) {
            Video video = mVideoPlayer.getActiveVideo();
            if (video != null) {
                curPlayPosition = video.getLastPosition();
            }
        }

        // Reuses the previous resource and cover with the new activity and container id. The audio
        // plugin path is not copied.
        MediaConfig config = new MediaConfig.Builder()
                .setFragmentActivity(activity)
                .setFlMediaId(fullVideoId)
                .setMediaResource(mMediaConfig.getMediaResource())
                .setCoverView(mMediaConfig.getCoverView())
                .setStartPosition(curPlayPosition)
                .build();
        mMediaStartType = MediaStartType.FULL_VIDEO;
        mMediaConfig = config;
        mIsFullScreen = true;

        // This method does not call finish() or start the toast timer. A queued start therefore
        // runs only after another call stops and releases the existing player.
        if (mVideoPlayer == null || mVideoPlayer.isReleased()) {
            mIsContinuePlay = false;
            startMedia(config);
        } else {
            mIsContinuePlay = true;
        }

    }
}
