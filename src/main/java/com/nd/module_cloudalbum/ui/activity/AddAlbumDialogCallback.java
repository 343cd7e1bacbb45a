/*
 * Handles the two buttons of the upload screen's new-album dialog. The negative button closes the
 * dialog. The positive button checks the typed title and asks the activity's presenter to create
 * the album only when the title has non-blank text; otherwise the error appears in the activity's
 * title error view and the dialog stays open.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 新建相册dialog回调
 */
class AddAlbumDialogCallback extends MaterialDialog.ButtonCallback {
    final CloudalbumUploadPhotoActivity activity;
    final EmotionAppcompatEditText titleInput;

    AddAlbumDialogCallback(CloudalbumUploadPhotoActivity activity, EmotionAppcompatEditText titleInput) {
        this.activity = activity;
        this.titleInput = titleInput;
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
        // The error view is cleared first so a message from an earlier attempt does not linger.
        this.activity.titleErrorView.setVisibility(View.GONE);
        this.activity.titleErrorView.setText("");
        // The title is trimmed before the check, so a title of only spaces such as "   " is
        // rejected.
        if (TextUtils.isEmpty(this.titleInput.getText().toString().trim())) {
            this.activity.titleErrorView.setVisibility(View.VISIBLE);
            this.activity.titleErrorView.setText(R.string.cloudalbum_add_album_tips);
            return;
        }
        // The title is passed without trimming, so leading or trailing spaces reach the presenter.
        this.activity.presenter.createAlbum(this.titleInput.getText().toString(), "");
    }
}
