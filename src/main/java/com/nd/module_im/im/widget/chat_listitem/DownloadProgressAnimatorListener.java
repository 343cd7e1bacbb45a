/*
 * Animator callbacks of a download progress view: start and end are logged, and both end and
 * cancel empty the progress text so no dots are left behind.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.animation.Animator;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Clears the dots when the running dots stop.
 */
class DownloadProgressAnimatorListener implements Animator.AnimatorListener {

    final DownloadProgressView view;

    DownloadProgressAnimatorListener(DownloadProgressView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.logDebug("progress started");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cleared here as well as in the cancel callback; a cancelled Android animator also
        // reports its end, so a cancel reaches both.
        view.progressView.setText("");
        view.logDebug("progress ended");
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.progressView.setText("");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
