/*
 * Plays one audio file at a time through one MediaPlayer owned by a lazily created singleton.
 * playMusic stops whatever is playing, then resets the player, loads the path, prepares it
 * synchronously and starts it. Natural playback end and permanent audio focus loss both lead to
 * stopMusic, which reports the last played path to the single IOnAudioEnd callback. destroyMusic
 * releases the player and clears the singleton, so the next getInstance builds a fresh player.
 */
package com.nd.android.social.audiorecorder.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

public class RecordPlayerManager {
    private class WeiboOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        private WeiboOnAudioFocusChangeListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only a permanent loss while this player is playing stops playback; transient losses
            // such as AUDIOFOCUS_LOSS_TRANSIENT are ignored.
            if (isPlayerPlaying() && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                RecordPlayerManager.getInstance().stopMusic();
            }
        }
    }

    public interface IOnAudioEnd {
        public void onAudioEnd(String audioPath);
    }

    /**
     * Cleared by destroyMusic, so getInstance then creates a new manager with a new MediaPlayer.
     */
    private static RecordPlayerManager sRecordPlayerManager;

    public static RecordPlayerManager getInstance() {
        if (sRecordPlayerManager == null) {
            synchronized (RecordPlayerManager.class) {
                sRecordPlayerManager = new RecordPlayerManager();
            }
        }
        return sRecordPlayerManager;
    }

    private MediaPlayer mMediaPlayer;
    private String mRecordPath;
    /**
     * Only one end callback is kept; setOnAudioEnd replaces any earlier one, and null turns
     * reporting off.
     */
    private IOnAudioEnd mOnAudioEnd;

    private RecordPlayerManager() {
        initPlayer();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompletion(MediaPlayer player) {
                // Completion goes through stopMusic so the end callback fires with the path of the
                // file that just finished.
                stopMusic();
            }
        });
    }

    /**
     * 在停止播放后，释放Media Player
     */
    public void destroyMusic() {
        try {
            // If stop throws, the player is still released and the singleton is still cleared.
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            mRecordPath = null;
            // After this the released player still belongs to this instance, so callers must fetch
            // a new instance through getInstance instead of reusing this one.
            sRecordPlayerManager = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public String getAudioPath() {
        return mRecordPath;
    }

    public boolean isPlayerPlaying() {
        boolean playing = false;
        try {
            // Returns false instead of throwing when isPlaying is illegal in the player's current
            // state, for example after release.
            playing = mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return playing;
    }

    /**
     * 判断系统中是否有其他音乐在播放
     */
    @SuppressWarnings("static-access")
    public boolean isSystemAudioPlaying(Context context) {
        // isMusicActive reports whether any music stream is active, which can include this
        // manager's own playback.
        AudioManager audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
        return audioManager.isMusicActive();
    }

    /**
     * 播放音乐
     */
    public boolean playMusic(String recordPath) {
        boolean started = false;
        if (!TextUtils.isEmpty(recordPath)) {
            // stopMusic also fires the end callback with the previous path, which is null if
            // nothing has played yet, even when nothing was playing.
            stopMusic(); // 优先停止原音乐
            try {
                // reset returns the player to idle from any earlier state (stopped, completed or
                // prepared), which setDataSource requires.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(recordPath);
                mMediaPlayer.prepare(); // 同步
                mMediaPlayer.start();
                // The path is stored only after start succeeds; on IOException the method returns
                // false and mRecordPath keeps its previous value.
                mRecordPath = recordPath;
                started = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return started;
    }

    /**
     * 请求播放器的焦点
     */
    @SuppressWarnings("static-access")
    public boolean requestAudioFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
        // Each call registers a new listener instance. Success is judged only by comparing the
        // result with AUDIOFOCUS_REQUEST_GRANTED.
        int requestResult = audioManager.requestAudioFocus(new WeiboOnAudioFocusChangeListener(),
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return requestResult == audioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * 设置音频播放结束之后的回调
     *
     */
    public void setOnAudioEnd(IOnAudioEnd onAudioEnd) {
        this.mOnAudioEnd = onAudioEnd;
    }

    /**
     * 停止音乐
     */
    public void stopMusic() {
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Fires on every call, whether or not anything was actually playing.
        if (mOnAudioEnd != null) {
            mOnAudioEnd.onAudioEnd(mRecordPath);
        }
    }

}
