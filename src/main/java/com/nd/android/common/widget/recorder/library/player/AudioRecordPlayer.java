/*
 * Static single-player holder guarded by the class lock. play stops any current playback, prepares
 * the configured file synchronously, and only then stores the player and its SensorPlayerCallback
 * in the static fields. stop and completion each clear those fields before releasing, and the
 * callback hears onStartPlayer, onStopPlayer or onPlayComplete.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;
import android.media.MediaPlayer;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Plays one recording at a time; starting another or calling stop() ends the current one with
 * onStopPlayer, a finished one reports onPlayComplete.
 */
public final class AudioRecordPlayer {
    private static MediaPlayer sPlayer;
    private static SensorPlayerCallback sCallback;

    private AudioRecordPlayer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized void play(Context context, AudioRecordPlayerConfig config) {
        stop();
        // config is dereferenced without a check, so it must not be null; a null callback only
        // skips the events.
        final SensorPlayerCallback callback = config.getCallback();
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(config.getFilePath());
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // A bad path or a failed prepare releases the new player and returns; the earlier
            // playback was already stopped.
            player.release();
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Locks the class, as the static synchronized methods do, and clears the fields
                // only if a newer play has not replaced this player.
                synchronized (AudioRecordPlayer.class) {
                    if (sPlayer == mp) {
                        sPlayer = null;
                        sCallback = null;
                    }
                }
                mp.release();
                if (callback != null) {
                    callback.onPlayComplete();
                }
            }
        });
        sPlayer = player;
        sCallback = callback;
        player.start();
        if (callback != null) {
            // The player is handed over so the callback can act while it plays;
            // SensorPlayerCallback uses this call to start listening to the proximity sensor.
            callback.onStartPlayer(player);
        }
    }

    public static synchronized void stop() {
        if (sPlayer != null) {
            MediaPlayer player = sPlayer;
            SensorPlayerCallback callback = sCallback;
            // Cleared before stopping, so a completion handled afterwards no longer matches
            // sPlayer.
            sPlayer = null;
            sCallback = null;
            try {
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
            if (callback != null) {
                callback.onStopPlayer();
            }
        }
    }
}
