/*
 * Button callback for the create-album dialog: cancel dismisses it, and confirm validates the
 * typed name and hands it to the fragment's presenter. The error tip view lives on the fragment
 * and is hidden and emptied on each confirm, so an old message does not outlive a corrected entry.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 创建相册弹框监听
 *
 */

class CreateAlbumDialogCallback extends MaterialDialog.ButtonCallback {

    final CloudalbumMainFragment fragment;
    /**
     * Read on every confirm, so the callback sees the text as it is at the moment of the click.
     */
    final EmotionAppcompatEditText nameInput;

    CreateAlbumDialogCallback(CloudalbumMainFragment fragment, EmotionAppcompatEditText nameInput) {
        this.fragment = fragment;
        this.nameInput = nameInput;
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
        fragment.createErrorTips.setVisibility(View.GONE);
        fragment.createErrorTips.setText("");
        // A name of only spaces counts as empty and shows the hint instead of calling the
        // presenter; a valid name is passed untrimmed, so " trip " stays " trip ".
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            fragment.createErrorTips.setVisibility(View.VISIBLE);
            fragment.createErrorTips.setText(R.string.cloudalbum_add_album_tips);
        } else {
            fragment.presenter.addAlbum(nameInput.getText().toString());
        }
    }
}
