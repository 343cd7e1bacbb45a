/*
 * Wraps the platform MediaPlayer so that each lifecycle call is first checked against a shared
 * MPState and then recorded in it, with an IllegalStateException when the check refuses the call.
 * Synchronous calls such as start, pause and stop update the state themselves. Asynchronous
 * outcomes reach the same MPState through wrapped listeners: onPrepared moves it to prepared (3),
 * completion to 7 and errors to 9. Position and duration reads are cached, so a refused read
 * returns the last value that was read.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.nd.sdp.imapp.fix.Hack;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * 用于对 MediaPlayer 的状态做一次分层，这样就可以做更细粒度的状态封装了
 * 通过 MPState 将 MediaPlayer 的 Public API 串联成状态机
 * <p>
 * 一旦在当前状态下触发了不合理的操作，则会抛出 IllegalStateException
 * <p>
 * 状态值：0 空闲，1 已初始化，2 准备中，3 已准备，4 播放中，5 暂停，6 停止，7 播放完成，8 已释放，9 出错
 */

public class SafeMediaPlayer extends MediaPlayer {

    /**
     * Last position read from the platform; it stays 0 until a permitted read happens.
     */
    int currentPosition;
    /**
     * Last duration read from the platform, kept for states in which the platform may not be
     * queried.
     */
    int duration;

    /**
     * Created lazily by getMPState and shared by the overridden calls and every wrapped listener
     * callback.
     */
    private MPState mMPState;

    public SafeMediaPlayer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCurrentPosition() {
        // The platform is queried only when MPState allows it, and the value is copied into
        // MPState so it tracks the play time; otherwise the previous cached value is returned
        // without an exception.
        if (getMPState().enableGetCurrentPosition()) {
            currentPosition = super.getCurrentPosition();
            getMPState().setCurrentTime(currentPosition);
        }
        return currentPosition;
    }

    @Override
    public int getDuration() {
        if (getMPState().enableGetDuration()) {
            duration = super.getDuration();
            getMPState().setTotalTime(duration);
        }
        return duration;
    }

    /**
     * Produces the MPState text, then " --> ", the API name and 不合法, for example "… --> start
     * 不合法".
     */
    private String getIllegalStateDesc(String apiName) {
        return getMPState().toString() + " --> " + apiName + " 不合法";
    }

    /**
     * Synchronized so that callers on different threads still share a single lazily created
     * MPState.
     */
    public synchronized MPState getMPState() {
        if (mMPState == null) {
            mMPState = new MPState();
        }
        return mMPState;
    }

    public boolean isPlayed() {
        // Only started (4) and paused (5) count as played; every other state returns false.
        if (mMPState.getCurrentState() == MPState.MP_STARTED || mMPState.getCurrentState() == MPState.MP_PAUSED) {
            return true;
        }
        return false;
    }

    @Override
    public void pause() throws IllegalStateException {
        // The state is recorded as paused before the platform call runs, so the call goes ahead
        // with 5 already recorded.
        if (getMPState().enablePause()) {
            getMPState().setCurrentState(MPState.MP_PAUSED);
            super.pause();
        } else {
            throw new IllegalStateException(getIllegalStateDesc("pause"));
        }
    }

    @Override
    public void prepare() throws IOException, IllegalStateException {
        // A synchronous prepare goes straight to prepared (3) and does not pass through preparing
        // (2).
        if (getMPState().enablePrepare()) {
            getMPState().setCurrentState(MPState.MP_PREPARED);
            super.prepare();
        } else {
            throw new IllegalStateException(getIllegalStateDesc("prepare"));
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // The asynchronous path stops at preparing (2); the wrapped onPrepared callback later
        // moves it to 3, so a prepared listener has to be set for the state to advance.
        if (getMPState().enablePrepare()) {
            getMPState().setCurrentState(MPState.MP_PREPARING);
            super.prepareAsync();
        } else {
            // The error text reports "prepare" here as well, because both prepare variants share
            // the same check.
            throw new IllegalStateException(getIllegalStateDesc("prepare"));
        }
    }

    @Override
    public void release() {
        if (getMPState().enableRelease()) {
            // Moves to the end state (8) before the native resources are freed.
            getMPState().setCurrentState(MPState.MP_END);
            super.release();
        } else {
            throw new IllegalStateException(getIllegalStateDesc("release"));
        }
    }


    @Override
    public void reset() {
        if (getMPState().enableReset()) {
            // Returns to idle (0), the state a data source is set from.
            getMPState().setCurrentState(MPState.MP_IDLE);
            super.reset();
        } else {
            throw new IllegalStateException(getIllegalStateDesc("reset"));
        }
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        // Seeking is checked but leaves the recorded state unchanged.
        if (getMPState().enableSeekTo()) {
            super.seekTo(msec);
        } else {
            throw new IllegalStateException(getIllegalStateDesc("seekTo"));
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (getMPState().enableSetDataSource()) {
            // Unlike the other calls, the state changes only after the platform call returns, so
            // an IOException or other failure leaves the previous state recorded; every
            // setDataSource overload follows this order.
            super.setDataSource(context, uri);
            getMPState().setCurrentState(MPState.MP_INITIALIZED);
        } else {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }

    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (getMPState().enableSetDataSource()) {
            super.setDataSource(context, uri, headers);
            getMPState().setCurrentState(MPState.MP_INITIALIZED);
        } else {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }

    }

    @Override
    public void setDataSource(MediaDataSource dataSource) throws IllegalArgumentException, IllegalStateException {
        if (getMPState().enableSetDataSource()) {
            super.setDataSource(dataSource);
            getMPState().setCurrentState(MPState.MP_INITIALIZED);
        } else {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }

    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        if (getMPState().enableSetDataSource()) {
            super.setDataSource(fd);
            getMPState().setCurrentState(MPState.MP_INITIALIZED);
        } else {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }

    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException {
        if (getMPState().enableSetDataSource()) {
            super.setDataSource(fd, offset, length);
            getMPState().setCurrentState(MPState.MP_INITIALIZED);
        } else {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }

    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (getMPState().enableSetDataSource()) {
            super.setDataSource(path);
            getMPState().setCurrentState(MPState.MP_INITIALIZED);
        } else {
            throw new IllegalStateException(getIllegalStateDesc("setDataSource"));
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // A refused setDisplay is silently ignored instead of throwing, so this call never fails
        // because of the state.
        if (getMPState().enableSetDisplay()) {
            super.setDisplay(sh);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        // Buffering progress is passed straight through because it does not change the state.
        super.setOnBufferingUpdateListener(listener);
    }


    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        // The wrapper records completion (7) before forwarding; a null listener is simply not
        // forwarded to.
        super.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                getMPState().setCurrentState(MPState.MP_PLAYBACK_COMPLETED);
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        // The state becomes error (9) before the caller's handler runs, and the handler's return
        // value is passed back to the platform; the listener is called without a null check, so it
        // must not be null.
        super.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                getMPState().setCurrentState(MPState.MP_ERROR);
                return listener.onError(mp, what, extra);
            }
        });
    }

    private void getInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            default:
                break;
        }
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        super.setOnInfoListener(new OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                getInfo(mp, what, extra);
                // Every info event, whatever its what code, marks playback as having started.
                getMPState().setStartPlayed(true);
                return listener.onInfo(mp, what, extra);
            }
        });
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        super.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Completes the asynchronous prepare path from 2 to 3 before the caller is told.
                // The listener is called without a null check.
                getMPState().setCurrentState(MPState.MP_PREPARED);
                listener.onPrepared(mp);
            }
        });
    }

    @Override
    public void start() throws IllegalStateException {
        if (getMPState().enableStart()) {
            // Moves to started (4), which isPlayed reports as played.
            getMPState().setCurrentState(MPState.MP_STARTED);
            super.start();
        } else {
            throw new IllegalStateException(getIllegalStateDesc("start"));
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (getMPState().enableStop()) {
            // Moves to stopped (6).
            getMPState().setCurrentState(MPState.MP_STOPPED);
            super.stop();
        } else {
            throw new IllegalStateException(getIllegalStateDesc("stop"));
        }
    }
}
