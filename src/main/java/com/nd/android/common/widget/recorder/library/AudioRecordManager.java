/*
 * Static entry points with no state of their own: one wraps a config in a new
 * AudioRecordTouchListener for a view, and the other two forward to the recorder library's static
 * AudioRecordPlayer.
 */
package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.view.View;

import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Entry of the recorder library: a touch listener that records while pressed, and playback of a
 * recording.
 */
public final class AudioRecordManager {
    private AudioRecordManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call makes a fresh listener, so two views given the same config get separate listeners.
     */
    public static View.OnTouchListener getTouchListener(AudioRecordConfig config) {
        return new AudioRecordTouchListener(config);
    }

    public static void play(Context context, AudioRecordPlayerConfig config) {
        AudioRecordPlayer.play(context, config);
    }

    public static void stopPlayer() {
        AudioRecordPlayer.stop();
    }
}
