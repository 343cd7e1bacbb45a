/*
 * Swallows the Back key while the gift dialog is recording audio, so a press mid-recording cannot
 * dismiss it. Any other key, or Back while not recording, is left to the dialog's default
 * handling.
 */
package com.nd.android.backpacksystem.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nd.sdp.imapp.fix.Hack;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final GiftSendDialog dialog;

    BackKeyListener(final GiftSendDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.dialog.recording) {
            return true;
        } else {
            return false;
        }
    }
}
