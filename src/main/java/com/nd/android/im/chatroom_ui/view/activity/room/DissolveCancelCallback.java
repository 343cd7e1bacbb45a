/*
 * MaterialDialog button callback that only dismisses the dialog it is called for. No request is
 * sent and the activity's state is untouched.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Cancel on the dissolve dialog: the dialog closes and the room stays.
 */
class DissolveCancelCallback implements MaterialDialog.SingleButtonCallback {
    final RoomDetailActivity activity;

    DissolveCancelCallback(RoomDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The dialog passed in is the one that gets dismissed, so this callback does not depend on
        // any particular dialog instance.
        dialog.dismiss();
    }
}
