/*
 * Routes every click in the gift dialog by view id. The recorded-message row toggles playback, and
 * the delete button stops playback and removes the recording. The face and record buttons open the
 * bottom panel with or without the emotion view, and the send button starts sending. Face, voice
 * and send clicks also log a tracking event.
 */
package com.nd.android.backpacksystem.widget;

import android.view.View;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.download.BackpackUtils;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.sdp.imapp.fix.Hack;

class GiftDialogClickListener implements View.OnClickListener {
    final GiftSendDialog dialog;

    GiftDialogClickListener(final GiftSendDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (R.id.llRecordMsg == id) {
            // While a playback is running, a second tap on the row stops it instead of starting
            // another; this branch does not clear the playing flag itself.
            if (this.dialog.playing) {
                AudioRecordPlayer.stop();
                return;
            }

            try {
                final AudioRecordPlayerConfig config = this.dialog.createPlayerConfig(this.dialog.recordFilePath);
                AudioRecordPlayer.play(this.dialog.activity, config);
            } catch (Exception e) {
                // If playback setup throws, the flag is reset so the next tap tries to play again.
                this.dialog.playing = false;
                e.printStackTrace();
            }
        } else if (R.id.btnDeleteRecord == id) {
            AudioRecordPlayer.stop();
            this.dialog.deleteRecord();

        } else if (R.id.btnFace == id) {
            this.dialog.faceRequested = true;
            this.dialog.showSmileyPanel(true);

            this.dialog.blessingInput.requestFocus();

            BackpackUtils.trackEvent(this.dialog.getContext(), "social_backpack_sendgift_insert_face");
        } else if (R.id.btnRecord == id) {
            this.dialog.showSmileyPanel(false);
            BackpackUtils.trackEvent(this.dialog.getContext(), "social_backpack_sendgift_insert_voice");

        } else if (R.id.btnSend == id) {
            this.dialog.sendGift();
            BackpackUtils.trackEvent(this.dialog.getContext(), "social_backpack_sendgift_send");
        } else {
            // Only while the bottom panel is visible does a tap on the count or blessing input
            // hide it and recenter the dialog.
            if ((this.dialog.countInput.getId() == id || this.dialog.blessingInput.getId() == id) && this.dialog.smileyLayout.getVisibility() == View.VISIBLE) {
                this.dialog.hideSmileyPanel();
            }
        }
    }
}
