/*
 * Receives the confirmed text of the nickname dialog and forwards it, trimmed, to the activity's
 * updateNick.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Sends the nickname typed into the dialog; blank input changes nothing.
 */
class NicknameInputCallback implements MaterialDialog.InputCallback {
    final ChatroomPersonalInfoActivity_Anonymous activity;

    NicknameInputCallback(ChatroomPersonalInfoActivity_Anonymous activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        // Null becomes empty and surrounding spaces are dropped. For example, "  cat " is sent as
        // "cat", and "   " sends nothing.
        String nickname = input == null ? "" : input.toString().trim();
        if (!TextUtils.isEmpty(nickname)) {
            activity.updateNick(nickname);
        }
    }
}
