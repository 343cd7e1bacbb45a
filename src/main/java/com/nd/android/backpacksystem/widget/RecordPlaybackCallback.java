/*
 * Reacts to playback of the recorded message. Starting playback starts the row's frame animation
 * and sets the dialog's playing flag, while completion or stop clears the flag and rewinds the
 * animation. The drawable is created on first use and kept in the dialog for later players.
 */
package com.nd.android.backpacksystem.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.nd.android.backpacksystem.R;
import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class RecordPlaybackCallback extends SensorPlayerCallback {
    final GiftSendDialog dialog;

    RecordPlaybackCallback(final GiftSendDialog dialog, final Context activity) {
        super(activity);
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Loads the drawable into the image view only once. Stopping rewinds to frame 0 and does
     * nothing when the animation is not running.
     */
    private void updatePlayAnimation(final boolean play) {
        if (this.dialog.recordAnimation == null) {
            this.dialog.recordAnimView.setImageResource(R.drawable.bp_anim_play_record_green);
            this.dialog.recordAnimation = (AnimationDrawable) this.dialog.recordAnimView.getDrawable();
        }
        if (play) {
            this.dialog.recordAnimation.start();
        } else if (this.dialog.recordAnimation.isRunning()) {
            this.dialog.recordAnimation.stop();
            this.dialog.recordAnimation.selectDrawable(0);
        }
    }

    @Override
    public void onStartPlayer(final MediaPlayer mediaPlayer) {
        super.onStartPlayer(mediaPlayer);
        Logger.d("AudioRecordPlayer", "@@ onStartPlayer...");
        this.updatePlayAnimation(true);
        this.dialog.playing = true;
    }

    @Override
    public void onPlayComplete() {
        super.onStopPlayer();
        Logger.d("AudioRecordPlayer", "@@ onPlayComplete...");
        // Completion resets the same state as a stop, so the next tap on the row plays again.
        this.dialog.playing = false;
        this.updatePlayAnimation(false);
    }

    @Override
    public void onStopPlayer() {
        super.onStopPlayer();
        Logger.d("AudioRecordPlayer", "@@ onStopPlayer()...");
        this.dialog.playing = false;
        this.updatePlayAnimation(false);
    }
}
