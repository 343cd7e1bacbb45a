/*
 * Handles the rename dialog's buttons. Confirm checks the text typed into editText and passes the
 * trimmed title with the album to photoController.saveImage, and cancel just dismisses the dialog.
 * Validation messages go to the activity's errorTipsView. That view is hidden and cleared at the
 * start of every confirm, so an old message does not stay visible after a valid entry.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class AlbumRenameCallback extends MaterialDialog.ButtonCallback {
    final CloudalbumlPhotoListActivity activity;
    final EmotionAppcompatEditText editText;
    final Album album;
    AlbumRenameCallback(CloudalbumlPhotoListActivity activity, EmotionAppcompatEditText editText,
                        Album album) {
        super();
        this.activity = activity;
        this.editText = editText;
        this.album = album;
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
        activity.errorTipsView.setVisibility(View.GONE);
        activity.errorTipsView.setText("");
        // Input made only of whitespace counts as empty, so "   " shows the add-album tip instead
        // of saving.
        boolean hasEmpty = TextUtils.isEmpty(this.editText.getText().toString().trim());
        if (hasEmpty) {
            activity.errorTipsView.setVisibility(View.VISIBLE);
            activity.errorTipsView.setText(R.string.cloudalbum_add_album_tips);
        } else if (this.album != null) {
            activity.photoController.saveImage(this.album, this.editText.getText().toString().trim(), null);
        } else {
            // When the text is valid but there is no album to rename, a failure toast is shown and
            // nothing is saved.
            ToastUtils.show(activity, R.string.cloudalbum_rename_album_failure);
        }
    }
}
