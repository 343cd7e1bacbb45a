/*
 * Reuses the parent's member-notification handling unchanged and only sets the cmd to
 * CHR_MEMBER_LOGIN, so the listed members reach the conversation as a login system message.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class ChatRoomMemberLoginNotifyProcessor extends ChatRoomMemberNotifyProcessor {

    public ChatRoomMemberLoginNotifyProcessor(Context context, int operationFlag) {
        super(context, operationFlag);
        mCmd = "CHR_MEMBER_LOGIN";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
