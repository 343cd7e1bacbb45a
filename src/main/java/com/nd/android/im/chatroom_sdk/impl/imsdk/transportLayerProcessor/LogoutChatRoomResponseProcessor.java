/*
 * Tells a chat-room conversation that it has been logged out, but only when the bundle reports
 * success; failures are dropped without any callback. The conversation is looked up through
 * _IMManager.instance, while the login processor uses the SDK instance holder's conversation
 * manager.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;
import android.os.Bundle;

import com.nd.android.im.chatroom_sdk.impl.imsdk.ConversationImpl_ChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class LogoutChatRoomResponseProcessor extends BaseNotificationProcessor {

    public LogoutChatRoomResponseProcessor(Context context, int operationFlag) {
        super(context, operationFlag);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle bundle) {
        if(bundle != null) {
            boolean isSuccess = bundle.getBoolean("LOGOUT_CHAT_ROOM_SUCCESS");
            // A missing LOGOUT_CHAT_ROOM_SUCCESS key reads as false, so such a bundle also
            // produces no notifyLogout call.
            if (isSuccess) {
                String conversationID = bundle.getString("CONV_ID");
                IConversation iConversation = _IMManager.instance.getConversation(conversationID);
                if (iConversation != null && iConversation instanceof ConversationImpl_ChatRoom) {
                    ((ConversationImpl_ChatRoom) iConversation).notifyLogout();
                }
            }
        }
    }

}
