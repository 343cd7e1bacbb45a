/*
 * Handles confirmation of the delete dialog on the business photo list. It dismisses the dialog,
 * clears the syncing flag, refreshes the list and sets the album's version to an empty string. It
 * then resets the download menu icon to its sync-download drawable and reloads the photos.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;

class BusinessPhotoDeleteCallback extends MaterialDialog.ButtonCallback {
    final CloudalbumBusinessPhotoListActivity activity;

    BusinessPhotoDeleteCallback(CloudalbumBusinessPhotoListActivity activity) {
        super();
        this.activity = activity;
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
        activity.syncing = false;
        activity.refreshPhotoList();
        activity.album.setVer("");
        // The download menu item is looked up in the toolbar menu the first time it is needed and
        // then cached on the activity. If the menu has no such item, the icon update is skipped.
        if (activity.downloadMenuItem == null) {
            activity.downloadMenuItem = activity.toolbar.getMenu().findItem(R.id.menu_business_down);
        }

        if (activity.downloadMenuItem != null) {
            activity.downloadMenuItem.setIcon(R.drawable.cloudalbum_icon_sync_download);
        }

        activity.reloadPhotos();

    }
}
