/*
 * A button callback for the editor's exit dialog: a click only dismisses the dialog, so the user
 * stays in the editor with the changes kept.
 */
package com.nd.module_im.group.invitation;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Stays in the editor.
 */
class NegativeExitListener implements MaterialDialog.SingleButtonCallback {
    final GroupInvitationEditActivity activity;

    NegativeExitListener(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The activity is not used; only the dialog closes.
        dialog.dismiss();
    }
}
