/*
 * Watches every layout pass of the dialog's root view and hides the bottom panel whenever the
 * visible display frame is shorter than the root view.
 */
package com.nd.android.backpacksystem.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nd.sdp.imapp.fix.Hack;

class KeyboardHideListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GiftSendDialog dialog;
    final View view;

    KeyboardHideListener(final GiftSendDialog dialog, final View rootLayout) {
        this.dialog = dialog;
        this.view = rootLayout;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        this.view.getWindowVisibleDisplayFrame(r);
        final int screenHeight = this.view.getRootView().getHeight();
        // E.g. a visible frame from 0 to 1200 against a 1920-pixel root gives -720, so the panel
        // is hidden; equal heights give 0 and leave it.
        final int heightDifference = r.bottom - r.top - screenHeight;
        // The visible frame is shorter than the root view, e.g. while the soft keyboard is shown
        if (heightDifference < 0) {
            this.dialog.hideSmileyPanel();
        }
    }
}
