/*
 * Listens on the event bus for the outcome of the cropped-image upload and then closes the crop
 * activity. It first hides the loading dialog. When the crop type is 1111 it reports success or
 * failure back; for other types it returns the pending output path only on success. The activity
 * finishes in every case once it is still alive.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 裁剪图片events
 */
class CropEventReceiver implements EventReceiver {
    final CloudalbumUCropActivity activity;

    CropEventReceiver(CloudalbumUCropActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String key, Object data) {
        if (this.activity != null && !this.activity.isFinishing()) {
            if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismiss();
            }
            // The payload must be a Boolean; a null or non-Boolean payload throws here.
            boolean success = ((Boolean) data).booleanValue();
            if (this.activity.ucropType == 1111) {
                this.activity.finishWithResult(success);
            } else if (success) {
                this.activity.returnOutputPath(this.activity.pendingPath);
            }
            this.activity.finish();
        }
    }
}
