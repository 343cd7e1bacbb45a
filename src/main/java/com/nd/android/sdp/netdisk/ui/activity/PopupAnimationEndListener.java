/*
 * Waits for the slide-out animation started by its owning PopupSlideOutClickListener and dismisses
 * that listener's popup when the animation ends, so the popup stays open while it plays.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.view.animation.Animation;

class PopupAnimationEndListener implements Animation.AnimationListener {

    final PopupSlideOutClickListener owner;

    PopupAnimationEndListener(PopupSlideOutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.popupWindow.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
