/*
 * Handles the delete-album confirmation dialog for one captured album. Confirm passes that album's
 * id to the fragment's presenter for deletion, and cancel does nothing beyond the base callback.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_cloudalbum.sdk.bean.Album;

class DeleteAlbumDialogCallback extends MaterialDialog.ButtonCallback {

    final CloudalbumGroupMainAlbumFragment fragment;

    final Album album;

    DeleteAlbumDialogCallback(CloudalbumGroupMainAlbumFragment fragment, Album album) {
        this.fragment = fragment;
        this.album = album;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        fragment.presenter.deleteAlbum(album.getAlbumId());
    }
}
