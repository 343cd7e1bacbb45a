/*
 * Plays one audio source at a time through a single shared MediaPlayer. getInstance builds the
 * player lazily, and play stops any current clip before it loads the new one. Each stop, whether
 * requested, from completion or from a permanent loss of audio focus, goes through stopPlayback,
 * which reports the last played path to the registered PlaybackListener. release tears the player
 * down and forgets the shared instance.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

/**
 * desc 音频播放工具类
 */
public class AudioPlayer {
    private MediaPlayer player;
    private PlaybackListener playbackListener;

    /**
     * Path of the last clip that started successfully; it is passed to the listener on each stop
     * and cleared by release.
     */
    private String currentPath;

    private static AudioPlayer instance;

    private AudioPlayer() {
        initPlayer();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * release sets the instance to null, so the next call here builds a new object with a new
     * MediaPlayer.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                instance = new AudioPlayer();
            }
        }
        return instance;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public boolean isOtherMusicActive(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isMusicActive();
    }


    /**
     * 播放语音
     */
    public boolean play(String audioUri) {
        boolean result = false;

        // Null or empty input returns false and leaves any current playback running.
        if (!TextUtils.isEmpty(audioUri)) {
            // Stopping first notifies the listener about the previous clip before the player is
            // reset for the new one.
            stopPlayback();
            try {
                player.reset();
                player.setDataSource(audioUri);
                // prepare blocks until the source is ready; on IOException, result stays false and
                // currentPath keeps its old value.
                player.prepare();

                player.start();
                result = true;
                currentPath = audioUri;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void initPlayer() {
        player = new MediaPlayer();
        player.setOnCompletionListener(new AudioCompletionListener(this));
    }



    public boolean requestAudioFocus2(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A new focus listener is registered on each call, and the method returns true only when
        // the request is granted.
        int result = am.requestAudioFocus(new AudioFocusListener(), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return true;
        }
        return false;
    }

    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        private AudioFocusListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            // stop playing when the focus is lost for good
            if (isPlaying() && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Transient focus losses fail this check and are ignored here.
                AudioPlayer.getInstance().stopPlayback();
            }

        }
    }

    /**
     * Stop playback.
     */
    public void stopPlayback() {
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // The listener is called even when nothing was playing, so before the first successful
        // play it receives a null path.
        if (playbackListener != null) {
            playbackListener.onPlaybackStopped(currentPath);
        }
    }

    public void release() {
        try {
            player.stop();
            player.release();
            currentPath = null;
            instance = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        boolean result = false;
        try {
            result = player.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return result;
    }

    public interface PlaybackListener {
        /**
         * This method will be called from {@link #stopPlayback() stopPlayback()}
         *
         * @param playedPath path of the audio that has played
         */
        void onPlaybackStopped(String playedPath);
    }
}
