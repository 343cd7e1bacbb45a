package com.nd.android.backpacksystem.widget;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Closes the emotion/record panel when an input takes the focus to type, but not when the
 * emotion button moved the focus there itself.
 */
class FocusChangeHandler implements View.OnFocusChangeListener {
    final GiftSendDialog dialog;

    FocusChangeHandler(GiftSendDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        if (this.dialog.faceRequested) {
            this.dialog.faceRequested = false;
            return;
        }
        if (this.dialog.smileyLayout.getVisibility() == View.VISIBLE) {
            this.dialog.hideSmileyPanel();
        }
    }
}
