package com.nd.android.im.chatroom_ui.common.utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns an id or uri into a plain key part: null becomes "", other values are trimmed.
 */
public final class ChatRoomNameFormatter {

    private ChatRoomNameFormatter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String format(String value) {
        return value == null ? "" : value.trim();
    }
}
