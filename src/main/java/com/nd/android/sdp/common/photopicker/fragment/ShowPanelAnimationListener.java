/*
 * Animator listener that ends the directory panel's fade-in by pinning its alpha at 1.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * End of the directory panel's fade-in: the panel stays shown.
 */
class ShowPanelAnimationListener extends AnimatorListenerAdapter {
    final PhotoPickerFragment fragment;

    ShowPanelAnimationListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator calls onAnimationEnd after a cancel as well, so the panel ends fully opaque
        // even when the fade is cut short.
        fragment.dismissLayout.setAlpha(1f);
    }
}
