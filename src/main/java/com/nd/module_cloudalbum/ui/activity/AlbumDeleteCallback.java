/*
 * Handles the buttons of the album delete confirmation dialog for CloudalbumlPhotoListActivity,
 * reading the activity's album and photoController fields directly. Cancel only runs the base
 * behaviour, while confirm chooses between a local-only deletion and a delete call through
 * photoController.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class AlbumDeleteCallback extends MaterialDialog.ButtonCallback {
    final CloudalbumlPhotoListActivity activity;

    AlbumDeleteCallback(CloudalbumlPhotoListActivity activity) {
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
        // 如果在线相册信息没拿到, 但是导图相册ID不为空,就删除导图相册
        if (TextUtils.isEmpty(activity.album.getAlbumId()) && !TextUtils.isEmpty(activity.album.getPilotAlbumId())) {
            activity.onAlbumDeleted();
        } else if (!TextUtils.isEmpty(activity.album.getAlbumId())) {
            activity.photoController.deletePhoto(activity.album.getAlbumId());
        }
    }
}
