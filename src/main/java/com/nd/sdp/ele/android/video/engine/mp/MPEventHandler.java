/*
 * Receives the MediaPlayer's callbacks and turns them into messages posted to this handler's own
 * queue, so engine state changes run on the handler's looper thread in the order they were sent.
 * handleMessage maps each message code to a shared VideoState value plus a sub-state number, and
 * stateChanged forwards both to the engine. A start message also launches a 300 ms poll that
 * compares the controller's time with the previous sample and posts loading or playing events.
 * Finish and error stop that poll. release stops the poll, sets the released flag and drops the
 * engine reference, after which stateChanged forwards nothing.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class MPEventHandler extends Handler implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
    public static final int MP_BUFFING = 7;
    public static final int MP_ERROR = 6;
    public static final int MP_FINISH = 5;
    public static final int MP_LOADING = 34;
    public static final int MP_PAUSE = 4;
    public static final int MP_PLAYING = 33;
    public static final int MP_PLAY_START = 2;
    public static final int MP_PREPARE = 1;
    public static final int MP_PREPARED = 17;
    private int[] bufferPercent;
    private boolean isRelease;
    private MPEngine mMPEngine;
    private Subscription mPlayingSubscription;

    /**
     * Registers this object as six listeners on the engine's player, so the engine must already
     * hold its player when the handler is built.
     */
    public MPEventHandler(MPEngine engine) {
        this.mMPEngine = engine;
        this.mMPEngine.getMediaPlayer().setOnBufferingUpdateListener(this);
        this.mMPEngine.getMediaPlayer().setOnCompletionListener(this);
        this.mMPEngine.getMediaPlayer().setOnVideoSizeChangedListener(this);
        this.mMPEngine.getMediaPlayer().setOnSeekCompleteListener(this);
        this.mMPEngine.getMediaPlayer().setOnErrorListener(this);
        this.mMPEngine.getMediaPlayer().setOnInfoListener(this);
        // One slot per buffered percent, from 1 to 100; onBufferingUpdate stores percent p at
        // index p - 1.
        this.bufferPercent = new int[100];
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Judges completion early when MPState's stored total minus stored current exceeds 1000, in
     * whatever unit the state holds. For example, total 60000 and current 58500 give 1500, so the
     * finish is early. A null engine or player gives false.
     */
    private boolean isEarlyFinish() {
        boolean isEarlyFinish = false;
        if (!(this.mMPEngine == null || this.mMPEngine.getMediaPlayer() == null)) {
            int current = this.mMPEngine.getMediaPlayer().getMPState().getCurrentTime();
            int total = this.mMPEngine.getMediaPlayer().getMPState().getTotalTime();
            Log.e("mp-finish-time", current + "|" + total);
            if (total - current > 1000) {
                isEarlyFinish = true;
            }
        }
        return isEarlyFinish;
    }

    private void stateChanged(VideoState state, int videoState, Object param) {
        // After release the engine field is null; this flag keeps queued messages that arrive
        // later from reaching it.
        if (!this.isRelease) {
            this.mMPEngine.onStateChanged(state, videoState, param);
        }
    }

    /**
     * Each case first writes the sub-state number onto the shared VideoState value and then passes
     * the same number along, so the value and the argument stay equal.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MP_PREPARE:
                Logger.debug(this, "MP_PREPARE");
                VideoState.Preparing.setVideoState(0);
                stateChanged(VideoState.Preparing, 0, null);
                return;
            case MP_PLAY_START:
                Logger.debug(this, "MP_PLAY_START");
                VideoState.Playing.setVideoState(16);
                stateChanged(VideoState.Playing, 16, null);
                if (this.mMPEngine != null) {
                    // The poll starts from time 0, so a first sample still reading 0 while playing
                    // is reported as loading.
                    startPlayingListener(this.mMPEngine.getMediaPlayer(), 0);
                    return;
                }
                return;
            case MP_PAUSE:
                Logger.debug(this, "MP_PAUSE");
                VideoState.Pause.setVideoState(33);
                stateChanged(VideoState.Pause, 33, null);
                return;
            case MP_FINISH:
                Logger.debug(this, "MP_FINISH");
                if (isEarlyFinish()) {
                    ErrorInfo info = new ErrorInfo();
                    info.setErrorType(PlayErrorType.EARLY_COMPLETE);
                    info.setErrorDesc("视频播放提前结束");
                    // The current time travels as text in the error's extra info, while the
                    // normal-finish path below sends no parameter.
                    info.setExtraInfo(this.mMPEngine.getMediaPlayer().getMPState().getCurrentTime() + "");
                    VideoState.Finish.setVideoState(50);
                    stateChanged(VideoState.Finish, 50, info);
                } else {
                    VideoState.Finish.setVideoState(48);
                    stateChanged(VideoState.Finish, 48, null);
                }
                // Stops the poll so that no loading or playing events follow a finish.
                stopPlayingListener();
                return;
            case MP_ERROR:
                Logger.debug(this, "MP_ERROR");
                VideoState.Finish.setVideoState(50);
                // msg.obj is the ErrorInfo that onError built through MpErrorHandler.
                stateChanged(VideoState.Finish, 50, msg.obj);
                stopPlayingListener();
                return;
            case MP_PREPARED:
                Logger.debug(this, "MP_PREPARED");
                VideoState.Preparing.setVideoState(1);
                stateChanged(VideoState.Preparing, 1, null);
                return;
            case MP_PLAYING:
                Logger.debug(this, "MP_PLAYING");
                VideoState.Playing.setVideoState(20);
                stateChanged(VideoState.Playing, 20, null);
                return;
            case MP_LOADING:
                Logger.debug(this, "MP_LOADING");
                VideoState.Playing.setVideoState(17);
                stateChanged(VideoState.Playing, 17, Float.valueOf(0.0f));
                return;
            default:
                return;
        }
    }

    /**
     * A percent of 0 marks nothing. A percent above 100 would index past the array, and that throw
     * is caught below. Any callback also sets the started-played flag, which MPState requires
     * before it allows pause or reading the position.
     */
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        try {
            if (percent > 0) {
                this.bufferPercent[percent - 1] = 1;
            }
            this.mMPEngine.getMediaPlayer().getMPState().setStartPlayed(true);
            Logger.debug(this, "buffer percent --> " + percent);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        sendEvent(MP_FINISH);
        Logger.debug(this, "onCompletion = ");
    }

    /**
     * Skipped while the engine's pause state is MP_NEED_RESET. Otherwise it posts MP_ERROR with
     * the classified error and then releases the player. Under the MediaPlayer contract, returning
     * false lets the completion listener be called as well. The NullPointerException catch covers
     * a null engine or a null pause state.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            if (this.mMPEngine.getOnPauseMpState().getCurrentState() != MPState.MP_NEED_RESET) {
                sendEvent(MP_ERROR, new MpErrorHandler().getErrorType(mp, this.mMPEngine.getUrl(), what, extra));
                this.mMPEngine.getMediaPlayer().release();
                Logger.debug(this, " onError = " + what + ", " + extra);
            }
        } catch (NullPointerException e) {
            Logger.printStackTrace(e);
        }
        return false;
    }

    /**
     * Only the video-rendering-start code has an effect here, which is posting MP_PLAYING; every
     * other code is only logged. Returning false marks the info as not handled.
     */
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        Logger.debug(this, " onInfo = " + what + ", " + extra);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                Logger.debug(this, " onInfo --> MEDIA_INFO_UNKNOWN");
                break;
            case 2:
                Logger.debug(this, " onInfo --> MEDIA_INFO_STARTED_AS_NEXT");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Logger.debug(this, " onInfo --> MEDIA_INFO_VIDEO_RENDERING_START");
                sendEvent(MP_PLAYING);
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Logger.debug(this, " onInfo --> MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Logger.debug(this, " onInfo --> MEDIA_INFO_BUFFERING_START");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Logger.debug(this, " onInfo --> MEDIA_INFO_BUFFERING_END");
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Logger.debug(this, " onInfo --> MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Logger.debug(this, " onInfo --> MEDIA_INFO_NOT_SEEKABLE");
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Logger.debug(this, " onInfo --> MEDIA_INFO_METADATA_UPDATE");
                break;
            case 803:
                Logger.debug(this, " onInfo --> MEDIA_INFO_EXTERNAL_METADATA_UPDATE");
                break;
            case 860:
                Logger.debug(this, " onInfo --> 该视频无法解码");
                break;
            case 900:
                Logger.debug(this, " onInfo --> MEDIA_INFO_TIMED_TEXT_ERROR");
                break;
            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                Logger.debug(this, " onInfo --> MEDIA_INFO_UNSUPPORTED_SUBTITLE");
                break;
            case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                Logger.debug(this, " onInfo --> MEDIA_INFO_SUBTITLE_TIMED_OUT");
                break;
            case 703:
                Logger.debug(this, " onInfo --> MEDIA_INFO_NETWORK_BANDWIDTH");
                break;
        }
        return false;
    }

    public void onSeekComplete(MediaPlayer mp) {
    }

    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        try {
            // The same width and height are passed as both pairs of the sizer's arguments.
            this.mMPEngine.getFitSizer().setSize(width, height, width, height);
            Logger.debug(this, " onVideoSizeChanged width = " + width + " height = " + height);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * The poll is stopped before the engine is nulled, because the poll's callbacks read the
     * engine.
     */
    public void release() {
        stopPlayingListener();
        this.isRelease = true;
        this.mMPEngine = null;
    }

    public void sendEvent(int what) {
        // The message goes to the back of this handler's queue, so it is handled after messages
        // already posted.
        sendEmptyMessage(what);
    }

    public void sendEvent(int what, int arg1) {
        sendMessage(obtainMessage(what, arg1, 0));
    }

    public void sendEvent(int what, Object obj) {
        sendMessage(obtainMessage(what, obj));
    }

    // Polls the playback position; an unchanged position while playing is reported as buffering.
    public void startPlayingListener(final SafeMediaPlayer player, final long initTime) {
        // Cancels any running poll, so at most one subscription is held at a time.
        stopPlayingListener();
        // A one-element array lets the anonymous mapper keep the last sampled time between ticks.
        final long[] lastTime = new long[]{initTime};
        // The interval ticks on RxJava's default computation scheduler, so the sampling runs off
        // the main thread and reaches the handler thread only through sendEvent.
        this.mPlayingSubscription = Observable.interval(300, TimeUnit.MILLISECONDS).map(new Func1<Long, Boolean>() {
            public Boolean call(Long aLong) {
                if (player.isPlaying()) {
                    long curTime = MPEventHandler.this.mMPEngine.getVideoController().getTime();
                    // Equal samples mean the position did not advance. For example, 1200 then 1200
                    // posts MP_LOADING, and a later 1500 posts MP_PLAYING and stores 1500.
                    if (curTime == lastTime[0]) {
                        MPEventHandler.this.sendEvent(MP_LOADING);
                        Logger.debug(MPEventHandler.this, "视频播放状态监听 --> 正在缓冲...");
                        return Boolean.valueOf(false);
                    }
                    MPEventHandler.this.sendEvent(MP_PLAYING);
                    Logger.debug(MPEventHandler.this, "视频播放状态监听 --> 正在播放...");
                    lastTime[0] = curTime;
                    return Boolean.valueOf(true);
                }
                // While the player is not playing, no event is posted and the stored sample is
                // kept.
                return Boolean.valueOf(false);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            public void call(Boolean aBoolean) {
                // Runs on the main thread; only a sample that advanced resets the video view color
                // to 0.
                if (aBoolean.booleanValue() && MPEventHandler.this.mMPEngine != null) {
                    MPEventHandler.this.mMPEngine.setVideoViewColor(0);
                }
            }
        }, new Action1<Throwable>() {
            public void call(Throwable throwable) {
                Logger.printStackTrace(throwable);
                Logger.debug(MPEventHandler.this, "循环出错 --> 重新启动循环...");
                // Restarts from the original initTime rather than the last sample, so the first
                // sample after a restart is compared against initTime.
                MPEventHandler.this.startPlayingListener(player, initTime);
            }
        });
    }

    public void stopPlayingListener() {
        if (this.mPlayingSubscription != null && !this.mPlayingSubscription.isUnsubscribed()) {
            this.mPlayingSubscription.unsubscribe();
            // Nulling the field lets the next stop call skip straight through.
            this.mPlayingSubscription = null;
        }
    }
}
