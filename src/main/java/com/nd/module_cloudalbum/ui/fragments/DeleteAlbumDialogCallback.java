/*
 * Confirmation callback for deleting one album, bound to that album when the dialog is built.
 * Confirm asks the fragment's presenter to delete it by album id; cancel does nothing beyond the
 * base class.
 */
package com.nd.module_cloudalbum.ui.fragments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.sdp.imapp.fix.Hack;

class DeleteAlbumDialogCallback extends MaterialDialog.ButtonCallback {

    final CloudalbumMainFragment fragment;
    final Album album;

    DeleteAlbumDialogCallback(CloudalbumMainFragment fragment, Album album) {
        this.fragment = fragment;
        this.album = album;
        // never executed; only keeps a reference to Hack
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
        // Only the id is sent; the Album held here is not otherwise touched.
        fragment.presenter.deleteAlbum(album.getAlbumId());
    }
}
