/*
 * Plays one url at a time through a SafeMediaPlayer and turns its progress into player
 * notifications. play() replaces a used player, resets it, sets the source and prepares it
 * asynchronously; onPrepared() then seeks, starts and reapplies the speed. Each step posts an
 * event to the MPEventHandler paired with the current player, and the handler calls back
 * onStateChanged(), which records the state and forwards it to the NotificationService of the
 * player's app id. The SurfaceHolder callbacks keep the current surface, so the display is
 * attached whether the surface appears before or after play(). onStop() releases both the handler
 * and the player.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.engine.model.TrackState;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.widget.VideoView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Plays through the system MediaPlayer; MPEventHandler turns its callbacks into VideoState changes,
 * which go to the player's plugins.
 */
public class MPEngine implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

    private final VideoPlayer mVideoPlayer;
    private SafeMediaPlayer mMediaPlayer;
    private MPEventHandler mEventHandler;
    /**
     * Set to MP_NEED_RESET before each reset or release and to MP_IDLE once a reset has finished;
     * it is exposed through getOnPauseMpState().
     */
    private final MPState mOnPauseMpState = new MPState();
    private VideoView mVideoView;
    private SurfaceHolder mSurfaceHolder;
    private String mUrl;
    /**
     * Milliseconds to seek to once prepared; it is only used when greater than 0.
     */
    private long mStartPosition;
    /**
     * Kept across sources, so a speed set for one url also applies to the next one in
     * onPrepared().
     */
    private float mSpeed = 1f;
    /**
     * Last state passed to onStateChanged(); it stays Preparing until the first event arrives.
     */
    private VideoState mVideoState = VideoState.Preparing;

    public MPEngine(VideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
        newMediaPlayer();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** A fresh player and its event handler. */
    private void newMediaPlayer() {
        mMediaPlayer = new SafeMediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(this);
        // A new handler comes with each new player, so events are never posted to a handler that
        // onStop() has released.
        mEventHandler = new MPEventHandler(this);
    }

    public SafeMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public MPState getOnPauseMpState() {
        return mOnPauseMpState;
    }

    public String getUrl() {
        return mUrl;
    }

    public VideoView getFitSizer() {
        return mVideoView;
    }

    public MPEngine getVideoController() {
        return this;
    }

    public VideoState getVideoState() {
        return mVideoState;
    }

    public float getSpeed() {
        return mSpeed;
    }

    /** Sets the speed of this source; a further source plays at it too. */
    public void setSpeed(float speed) {
        // The field is assigned after the call, so if setPlaybackParams throws, the stored speed
        // keeps its old value.
        mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        mSpeed = speed;
    }

    public void onBindView(VideoView videoView, ViewGroup parentView) {
        mVideoView = videoView;
        // A null view clears the binding, and setScaleType and setVideoViewColor then do nothing.
        if (videoView != null) {
            videoView.setScaleType(mVideoPlayer.getScale());
            videoView.getHolder().addCallback(this);
        }
    }

    public int getTrackState() {
        if (mMediaPlayer == null) {
            return TrackState.TYPE_UNKNOWN;
        }
        try {
            // Each audio or video track ORs its bit into TYPE_UNKNOWN, so a source with both kinds
            // of track reports both bits. Any exception from getTrackInfo gives TYPE_UNKNOWN.
            int type = TrackState.TYPE_UNKNOWN;
            for (MediaPlayer.TrackInfo info : mMediaPlayer.getTrackInfo()) {
                if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    type |= TrackState.TYPE_AUDIO;
                } else if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    type |= TrackState.TYPE_VIDEO;
                }
            }
            return type;
        } catch (Exception e) {
            return TrackState.TYPE_UNKNOWN;
        }
    }

    public void play(String url, long position) {
        mUrl = url;
        mStartPosition = position;
        // A player that has left MP_UNKNOWN has been used before, so it is stopped, released and
        // replaced rather than reused.
        if (mMediaPlayer.getMPState().getCurrentState() != MPState.MP_UNKNOWN) {
            onStop();
            newMediaPlayer();
        }
        try {
            mOnPauseMpState.setCurrentState(MPState.MP_NEED_RESET);
            mMediaPlayer.reset();
            mOnPauseMpState.setCurrentState(MPState.MP_IDLE);
            mMediaPlayer.setDataSource(url);
            // Without a surface yet, surfaceCreated() attaches the display later.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.prepareAsync();
            // Sent once prepareAsync has been issued; MP_PREPARED and MP_PLAY_START follow from
            // onPrepared().
            mEventHandler.sendEvent(MPEventHandler.MP_PREPARE);
        } catch (Exception e) {
            Logger.printStackTrace(e);
            // Any failure in reset, setDataSource or prepareAsync is posted as MP_ERROR with an
            // ErrorInfo that carries the exception and its message.
            mEventHandler.sendEvent(MPEventHandler.MP_ERROR, ErrorInfo.builder().exception(e).errorDesc(e.getMessage()).build());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mEventHandler.sendEvent(MPEventHandler.MP_PREPARED);
        if (mStartPosition > 0) {
            // The cast keeps positions only up to Integer.MAX_VALUE milliseconds.
            mMediaPlayer.seekTo((int) mStartPosition);
        }
        mMediaPlayer.start();
        // A speed other than 1 that was set earlier is reapplied after start().
        if (mSpeed != 1f) {
            setSpeed(mSpeed);
        }
        mEventHandler.sendEvent(MPEventHandler.MP_PLAY_START);
    }

    public void resume() {
        mMediaPlayer.start();
        mEventHandler.sendEvent(MPEventHandler.MP_PLAY_START);
    }

    public void pause() {
        // Returns early when already paused, so no second MP_PAUSE event is sent.
        if (mMediaPlayer.getMPState().getCurrentState() == MPState.MP_PAUSED) {
            return;
        }
        mMediaPlayer.pause();
        mEventHandler.stopPlayingListener();
        mEventHandler.sendEvent(MPEventHandler.MP_PAUSE);
    }

    public void seekTo(long position) {
        mMediaPlayer.seekTo((int) position);
    }

    public long getTime() {
        // Returns 0 after onStop() has released the player.
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
    }

    public long getLength() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
    }

    public void setScaleType(ScaleType scaleType) {
        if (mVideoView != null) {
            mVideoView.setScaleType(scaleType);
        }
    }

    public void setVideoViewColor(int color) {
        if (mVideoView != null) {
            mVideoView.setBackgroundColor(color == 0 ? Color.TRANSPARENT : color);
        }
    }

    /**
     * Called by MPEventHandler on the main thread.
     */
    public void onStateChanged(VideoState state, int videoState, Object param) {
        mVideoState = state;
        NotificationService service = NotificationService.get(mVideoPlayer.getAppId());
        if (service == null) {
            return;
        }
        // The state is stored even when there is no service. In Playing, sub-state 16 is reported
        // as play start, 17 as loading with a Float download speed (0 if the param is not a
        // Float), and any other value as a position change.
        switch (state) {
            case Preparing:
            case Prepare:
                service.onVideoPrepare(state);
                break;
            case Playing:
                if (videoState == 16) {
                    service.onVideoPlayStart();
                } else if (videoState == 17) {
                    service.onVideoLoading(param instanceof Float ? (Float) param : 0f);
                } else {
                    service.onVideoPositionChanged();
                }
                break;
            case Pause:
                service.onVideoPause();
                break;
            case Finish:
                // Finish that carries an ErrorInfo is reported as a play error; otherwise it is a
                // normal finish.
                if (param instanceof ErrorInfo) {
                    service.onPlayError(state, (ErrorInfo) param);
                } else {
                    service.onVideoFinish(state);
                }
                break;
        }
    }

    public void onStop() {
        // After the release, getTime, getLength and getTrackState return their defaults because
        // the player is null.
        mEventHandler.release();
        if (mMediaPlayer != null) {
            mOnPauseMpState.setCurrentState(MPState.MP_NEED_RESET);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the reference is cleared; the player is not detached from the display here.
        mSurfaceHolder = null;
    }
}
