/*
 * Reports the result of logging out of a chat-room conversation. It holds the success flag and the
 * conversation id, and fillData writes both under fixed keys.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class LogoutChatRoomConvResponse extends BaseNotification {
    public static final int NOTIFY_ID = 20048;

    private final boolean mSuccess;
    private final String mConversationId;

    public LogoutChatRoomConvResponse(boolean success, String conversationId) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mSuccess = success;
        mConversationId = conversationId;
    }

    @Override
    protected void fillData(Bundle data) {
        // The conversation id uses the same CONV_ID key as LoginChatRoomConvResponse and
        // RecallMessageResponse.
        data.putBoolean("LOGOUT_CHAT_ROOM_SUCCESS", mSuccess);
        data.putString("CONV_ID", mConversationId);
    }
}
