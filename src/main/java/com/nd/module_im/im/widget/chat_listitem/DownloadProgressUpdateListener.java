/*
 * Updates the dots of a download progress view on each animator frame.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.animation.ValueAnimator;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns the animator's value (0 to 400, one step per 100) into zero to three running dots.
 */
class DownloadProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * The index is the number of dots.
     */
    static final String[] DOTS = {"", ".", "..", "..."};

    final DownloadProgressView view;

    DownloadProgressUpdateListener(DownloadProgressView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division gives the step: 99 gives 0, 250 gives 2, 350 gives 3; the cast needs an
        // int-valued animator.
        int step = ((Integer) animation.getAnimatedValue()) / 100;
        // 400 would give 4, past the last index, so the step is clamped to three dots.
        if (step > 3) {
            step = 3;
        }
        view.progressView.setText(DOTS[step]);
    }
}
