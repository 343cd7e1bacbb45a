/*
 * Forwards a chat-room login result to the conversation. It logs the bundle and reads the success
 * flag, the conversation id and the error message. It calls notifyLoginResult only when the shared
 * conversation manager returns a ConversationImpl_ChatRoom.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.nd.android.im.chatroom_sdk.impl.imsdk.ConversationImpl_ChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class LoginChatRoomResponseProcessor extends BaseNotificationProcessor {

    public LoginChatRoomResponseProcessor(Context context, int operationFlag) {
        super(context, operationFlag);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle bundle) {

        Log.d("loginChatRoom", "LoginChatRoomResponseProcessor procNotification:" + bundle);

        if(bundle != null) {
            // Bundle.getBoolean yields false when the key is absent, so a bundle without the flag
            // is reported as a failed login.
            boolean isSuccess = bundle.getBoolean("LOGIN_CHAT_ROOM_SUCCESS");
            String conversationID = bundle.getString("CONV_ID");
            String errMsg = bundle.getString("ERR_MSG");
            IConversation iConversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationID);
            // Other conversation types and unknown ids are ignored; the instanceof check alone
            // would also reject null.
            if (iConversation != null && iConversation instanceof ConversationImpl_ChatRoom) {
                ((ConversationImpl_ChatRoom) iConversation).notifyLoginResult(isSuccess, errMsg);
            }
        }
    }

}
