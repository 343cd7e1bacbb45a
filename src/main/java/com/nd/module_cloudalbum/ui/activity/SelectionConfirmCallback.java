/*
 * Confirmation callback whose positive button dismisses the dialog and then deletes either the
 * selected photos, when clearAll is true, or the whole album, when it is false. The negative
 * button only runs the default handling.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class SelectionConfirmCallback extends MaterialDialog.ButtonCallback {
    final CloudalbumBusinessPhotoListActivity activity;
    final boolean clearAll;

    SelectionConfirmCallback(CloudalbumBusinessPhotoListActivity activity, boolean clearAll) {
        this.activity = activity;
        this.clearAll = clearAll;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        dialog.dismiss();
        if (this.clearAll) {
            this.activity.deleteSelectedPhotos();
        } else {
            this.activity.deleteAlbum();
        }
    }
}
