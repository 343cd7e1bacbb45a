/*
 * Handles the confirm dialog for deleting photos: on the positive button it closes the dialog,
 * then passes the current selection in the activity's adapter to the activity's photo controller.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Deletes the selected photos once the user confirms.
 */
class PhotoListDeleteCallback extends MaterialDialog.ButtonCallback {
    final CloudalbumlPhotoListActivity activity;

    PhotoListDeleteCallback(CloudalbumlPhotoListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        dialog.dismiss();
        // The selection is read when the user confirms, not when the dialog was opened.
        activity.photoController.deletePhotos(activity.adapter.getSelected());
    }
}
