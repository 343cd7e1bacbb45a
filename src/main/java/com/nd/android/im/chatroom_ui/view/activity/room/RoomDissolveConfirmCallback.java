/*
 * Button callback of a MaterialDialog on RoomDetailActivity. It asks the presenter to delete the
 * room and then dismisses the dialog. The which argument is not checked, so any button this is
 * registered on starts the deletion.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class RoomDissolveConfirmCallback implements MaterialDialog.SingleButtonCallback {

    final RoomDetailActivity activity;

    RoomDissolveConfirmCallback(RoomDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.presenter.deleteRoom();
        dialog.dismiss();
    }
}
