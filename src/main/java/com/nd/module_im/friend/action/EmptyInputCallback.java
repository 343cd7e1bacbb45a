/*
 * No-op input listener passed to MaterialDialog.input in showAddNoteDialog. The note text is read
 * later by AddFriendNoteCallback when the positive button is pressed.
 */
package com.nd.module_im.friend.action;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

final class EmptyInputCallback implements MaterialDialog.InputCallback {
    EmptyInputCallback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        // do nothing
    }

}
