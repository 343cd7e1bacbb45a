/*
 * Handles the two buttons of the create-album dialog for the group album fragment. Cancel
 * dismisses the dialog. Confirm checks the typed name, then either shows an inline error on the
 * fragment or asks the fragment's presenter to create the album.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_cloudalbum.R;

class AddAlbumDialogCallback extends MaterialDialog.ButtonCallback {

    final CloudalbumGroupMainAlbumFragment fragment;

    final EmotionAppcompatEditText nameInput;

    AddAlbumDialogCallback(CloudalbumGroupMainAlbumFragment fragment, EmotionAppcompatEditText nameInput) {
        this.fragment = fragment;
        this.nameInput = nameInput;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        dialog.dismiss();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The earlier error is cleared first, so a valid retry leaves no stale message on screen.
        fragment.createErrorTips.setVisibility(View.GONE);
        fragment.createErrorTips.setText("");

        // The check trims, so a name of only spaces is rejected, but the name passed on is the
        // text exactly as typed.
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            fragment.createErrorTips.setVisibility(View.VISIBLE);
            fragment.createErrorTips.setText(R.string.cloudalbum_add_album_tips);
        } else {
            fragment.presenter.addAlbum(nameInput.getText().toString());
        }
    }
}
