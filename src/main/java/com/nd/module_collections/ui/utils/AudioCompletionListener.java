/*
 * MediaPlayer completion hook that AudioPlayer installs on its player; when a clip plays to the
 * end it calls stopPlayback, so the playback listener is told the clip finished.
 */
package com.nd.module_collections.ui.utils;

import android.media.MediaPlayer;

import com.nd.sdp.imapp.fix.Hack;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioPlayer audioPlayer;

    AudioCompletionListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        audioPlayer.stopPlayback();
    }
}
