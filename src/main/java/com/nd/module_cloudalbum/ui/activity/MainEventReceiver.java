/*
 * Handles event-bus messages for the main album screen while the activity is not finishing. A
 * refresh event reloads whichever of the album and timeline fragments exist. An upload-success
 * event that carries a message rewrites the progress dialog's text, but only while that dialog is
 * showing; other keys are ignored.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 主页events
 */
class MainEventReceiver implements EventReceiver {
    final CloudalbumMainActivity activity;

    MainEventReceiver(CloudalbumMainActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String key, Object message) {
        if (this.activity != null && !this.activity.isFinishing()) {
            // Comparing with key != null first keeps a null key from throwing; a null key simply
            // matches neither branch.
            if (key != null && key.equals("action_refresh_main")) {
                if (this.activity.albumFragment != null) {
                    this.activity.albumFragment.onRefresh();
                }
                if (this.activity.timeLineFragment != null) {
                    this.activity.timeLineFragment.onRefresh();
                }
            } else if (key != null && key.equals("action_upload_photo_success") && message != null) {
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    // The message must be a String; it fills the placeholder of the multi-photo
                    // uploading template.
                    this.activity.progressDialog.setContent(String.format(this.activity.getResources().getString(R.string.cloudalbum_multi_photos_uploading), new Object[]{(String) message}));
                }
            }
        }
    }
}
