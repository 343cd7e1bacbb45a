/*
 * Handles the rename-album dialog buttons for the group album fragment. Cancel dismisses the
 * dialog. Confirm checks the new name, then shows an inline error, asks the presenter to rename
 * the captured album, or shows a failure toast when no album was supplied.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;

class RenameAlbumDialogCallback extends MaterialDialog.ButtonCallback {

    final CloudalbumGroupMainAlbumFragment fragment;

    final EmotionAppcompatEditText nameInput;

    final Album album;

    RenameAlbumDialogCallback(CloudalbumGroupMainAlbumFragment fragment, EmotionAppcompatEditText nameInput, Album album) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.album = album;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        dialog.dismiss();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The error text is reset before checking, so only the current attempt's message is shown.
        fragment.renameErrorTips.setVisibility(View.GONE);
        fragment.renameErrorTips.setText("");

        // Whitespace-only names fail here. The name sent on is trimmed as well, so " Trip "
        // becomes "Trip".
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            fragment.renameErrorTips.setVisibility(View.VISIBLE);
            fragment.renameErrorTips.setText(R.string.cloudalbum_add_album_tips);
        } else {
            // A null album cannot be renamed, so the user gets a failure toast instead of a
            // presenter call.
            if (album != null) {
                fragment.presenter.renameAlbum(album, nameInput.getText().toString().trim(), null);
            } else {
                ToastUtils2.show(fragment.getActivity(), R.string.cloudalbum_rename_album_failure);
            }
        }
    }
}
