/*
 * Single-instance enum that owns at most one MediaPlayer at a time, guarded by its own monitor.
 * playVoice first stops whatever is playing, prepares the new file synchronously, and only then
 * stores it in mPlayer and mCallback. Completion and stop() both clear that shared state before
 * releasing the player and firing the callback.
 */
package com.nd.android.common.widget.player;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one voice file at a time: a new playVoice or stop() ends the current one with
 * onPlayerStop, a finished one reports onPlayerCompletion.
 */
public enum AudioRecordPlayer {
    INSTANCE;

    private MediaPlayer mPlayer;
    private PlayerCallBack mCallback;

    public synchronized void playVoice(Context context, String path, AudioRecordPlayerConfig config) {
        // Ending the old playback first means its callback gets onPlayerStop before the new one
        // gets onPlayerStart.
        stop();
        final PlayerCallBack callback = config == null ? null : config.getCallback();
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                synchronized (AudioRecordPlayer.this) {
                    // The shared fields are cleared only if this player is still the current one;
                    // a later playVoice may already have replaced it.
                    if (mPlayer == mp) {
                        mPlayer = null;
                        mCallback = null;
                    }
                }
                mp.release();
                if (callback != null) {
                    callback.onPlayerCompletion();
                }
            }
        });
        mPlayer = player;
        mCallback = callback;
        player.start();
        if (callback != null) {
            callback.onPlayerStart();
        }
    }

    public synchronized void stop() {
        if (mPlayer != null) {
            MediaPlayer player = mPlayer;
            PlayerCallBack callback = mCallback;
            // Fields are cleared first, so the completion check against mPlayer no longer matches
            // this player.
            mPlayer = null;
            mCallback = null;
            try {
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
            if (callback != null) {
                callback.onPlayerStop();
            }
        }
    }
}
