/*
 * Passes the text typed into a MaterialDialog input to the detail presenter as the new room name,
 * converted to a String with no trimming or empty check here.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

/* package */ class RoomNameInputCallback implements  MaterialDialog.InputCallback {

    final RoomDetailActivity activity;

    RoomNameInputCallback(RoomDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        activity.presenter.modifyName(input.toString());
    }
}
