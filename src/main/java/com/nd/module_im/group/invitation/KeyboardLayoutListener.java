package com.nd.module_im.group.invitation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Watches the root view's height: when the soft keyboard comes up, the emotion panel goes away so
 * the two never show together.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GroupInvitationEditActivity activity;
    final View rootView;

    KeyboardLayoutListener(GroupInvitationEditActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // more than a quarter of the screen covered means the keyboard is up
        boolean keyboardShown = screenHeight - visible.bottom > screenHeight / 4;
        if (keyboardShown) {
            activity.hideEmotionPanel();
        }
    }
}
