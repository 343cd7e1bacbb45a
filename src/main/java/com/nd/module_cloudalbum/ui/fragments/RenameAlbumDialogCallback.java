/*
 * Button callback for the rename-album dialog, bound to the album and input field when the dialog
 * is built. Cancel dismisses the dialog. Confirm clears the fragment's rename error tip, then
 * shows the empty-name hint, sends the trimmed name to the presenter, or shows a failure toast
 * when no album was supplied.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.sdp.imapp.fix.Hack;

class RenameAlbumDialogCallback extends MaterialDialog.ButtonCallback {

    final CloudalbumMainFragment fragment;
    final EmotionAppcompatEditText nameInput;
    final Album album;

    RenameAlbumDialogCallback(CloudalbumMainFragment fragment, EmotionAppcompatEditText nameInput, Album album) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.album = album;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        dialog.dismiss();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        fragment.renameErrorTips.setVisibility(View.GONE);
        fragment.renameErrorTips.setText("");
        // Spaces-only names are rejected with the same hint text the create dialog uses.
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            fragment.renameErrorTips.setVisibility(View.VISIBLE);
            fragment.renameErrorTips.setText(R.string.cloudalbum_add_album_tips);
        } else if (album != null) {
            // Unlike the create callback, the name is trimmed before sending, so " trip " becomes
            // "trip"; the third argument is passed as null.
            fragment.presenter.renameAlbum(album, nameInput.getText().toString().trim(), null);
        } else {
            ToastUtils2.show(fragment.getActivity(), R.string.cloudalbum_rename_album_failure);
        }
    }
}
