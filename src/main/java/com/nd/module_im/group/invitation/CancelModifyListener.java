/*
 * A button callback for a MaterialDialog in the invitation editor: a click only dismisses the
 * dialog, so the editor and what was typed stay as they are.
 */
package com.nd.module_im.group.invitation;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Keeps editing instead of submitting.
 */
class CancelModifyListener implements MaterialDialog.SingleButtonCallback {
    final GroupInvitationEditActivity activity;

    CancelModifyListener(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Dismissing is the only effect, and the held activity is not used here.
        dialog.dismiss();
    }
}
