/*
 * Reports the result of logging in to a chat-room conversation. It keeps the success flag, the
 * conversation id and an error message, and fillData writes all three into the Bundle.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class LoginChatRoomConvResponse extends BaseNotification {
    public static final int NOTIFY_ID = 20047;

    private final boolean mSuccess;
    private final String mConversationId;
    private final String mErrMsg;

    public LoginChatRoomConvResponse(boolean success, String conversationId, String errMsg) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mSuccess = success;
        mConversationId = conversationId;
        mErrMsg = errMsg;
    }

    @Override
    protected void fillData(Bundle data) {
        // The receiving side must read back these exact keys; putString stores a null id or
        // message as null.
        data.putBoolean("LOGIN_CHAT_ROOM_SUCCESS", mSuccess);
        data.putString("CONV_ID", mConversationId);
        data.putString("ERR_MSG", mErrMsg);
    }
}
