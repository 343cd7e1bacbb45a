/*
 * Bridges the recorder's callbacks to the dialog's recording UI and state. startRecord stops any
 * playback, shows the ripples and sets the recording flag, and updateTime keeps the capped elapsed
 * time. Success and too-long both hand that time to onRecordFinished, while an error calls
 * cancelRecording. tryToCancelRecord resets the UI, shows the release-to-cancel hint and restores
 * the previous finished recording if its file still exists.
 */
package com.nd.android.backpacksystem.widget;

import android.app.Dialog;

import com.nd.android.backpacksystem.R;
import com.nd.android.common.widget.recorder.library.DefaultAudioRecordCallback;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.concurrent.TimeoutException;

class GiftRecordCallback extends DefaultAudioRecordCallback {
    /**
     * Last elapsed time from updateTime after scaling and clamping; read when the recording ends.
     */
    private long recordedMillis;
    final GiftSendDialog dialog;

    GiftRecordCallback(final GiftSendDialog dialog, final Dialog activity) {
        super(activity);
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void updateVolumeView(final double voice) {
        super.updateVolumeView(voice);
    }

    @Override
    public void normalRecord() {
        super.normalRecord();
        this.dialog.touchToRecordView.setText(R.string.bp_lift_up_to_finish_record);
    }

    @Override
    public void tryToCancelRecord() {
        super.tryToCancelRecord();
        this.dialog.resetRecordingState();
        this.dialog.touchToRecordView.setText(R.string.bp_release_to_cancel);
        this.dialog.recording = false;
        if ((this.dialog.lastRecordPath != null) && (new File(this.dialog.lastRecordPath).exists())) {
            this.dialog.recordFilePath = this.dialog.lastRecordPath;
        }
    }

    @Override
    public void updateTime(final long currentTime, final long totalTime) {
        super.updateTime(currentTime, totalTime);
        // currentTime is multiplied by 1000 before the cap, so 125 becomes 125000 and is clamped
        // to 120000.
        this.recordedMillis = this.dialog.clampRecordTime(currentTime * 1000L);
    }

    @Override
    public void startRecord() {
        // Stops any recording being played back before a new one starts.
        AudioRecordPlayer.stop();
        super.startRecord();
        this.dialog.touchToRecordView.setText(R.string.bp_lift_up_to_finish_record);
        this.dialog.showRipples();
        this.dialog.recording = true;
    }

    @Override
    public void recordError(final Throwable e) {
        super.recordError(e);
        this.dialog.cancelRecording();
    }

    @Override
    public void recordTooLong(final String filePath, final TimeoutException theExcep) {
        super.recordTooLong(filePath, theExcep);
        this.dialog.onRecordFinished(this.recordedMillis);
    }

    @Override
    public void recordSuccess(final String filePath) {
        super.recordSuccess(filePath);
        this.dialog.onRecordFinished(this.recordedMillis);
    }

}
