/*
 * Toggles the upload when the progress indicator is clicked. In the Starting status the upload is
 * paused and then cancelled; in any other status the view is set to Starting and the upload
 * begins.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.ui.widget.CustomCircleProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ProgressStatusAction implements Action1 {
    final CloudalbumBusinessPhotoListActivity activity;

    ProgressStatusAction(CloudalbumBusinessPhotoListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object event) {
        onStatusClick((Void) event);
    }

    public void onStatusClick(Void aVoid) {
        // The check reads the view's current status, so the view is the only record of whether an
        // upload is running.
        if (this.activity.progressView.getStatus() == CustomCircleProgress.Status.Starting) {
            this.activity.pauseUpload();
            this.activity.cancelUpload();
        } else {
            // The status is set before startUpload, so a second click during start-up takes the
            // pause-and-cancel branch.
            this.activity.progressView.setStatus(CustomCircleProgress.Status.Starting);
            this.activity.startUpload();
        }
    }
}
