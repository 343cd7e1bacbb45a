/*
 * Dialog callback for the delete confirmation. The positive button dismisses the dialog, hides the
 * pressed view, deletes the album through the activity and posts the list screen's refresh key.
 * The negative button only runs the default handling.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;

class DeleteConfirmCallback extends MaterialDialog.ButtonCallback {
    final CloudalbumBusinessPhotoListActivity activity;
    final View view;

    DeleteConfirmCallback(CloudalbumBusinessPhotoListActivity activity, View view) {
        this.activity = activity;
        this.view = view;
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
        view.setVisibility(View.GONE);
        activity.deleteAlbum();
        EventBus.postEvent(CloudalbumBusinessListActivity.needRefreshOnResumeKey);
    }
}
