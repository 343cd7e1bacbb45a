/*
 * Animator listener that finishes hiding the directory panel by setting it to GONE once its
 * fade-out ends.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * End of the directory panel's fade-out: the panel leaves the layout.
 */
class HidePanelAnimationListener extends AnimatorListenerAdapter {
    final PhotoPickerFragment fragment;

    HidePanelAnimationListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // At alpha 0 a view still takes touches, so GONE is needed to take the panel out of touch
        // handling and layout.
        fragment.dismissLayout.setVisibility(View.GONE);
    }
}
