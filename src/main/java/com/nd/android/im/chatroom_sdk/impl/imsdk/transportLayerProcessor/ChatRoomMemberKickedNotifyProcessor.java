/*
 * Turns a kick notification bundle into a system message for the affected conversation. It reads
 * the reason and the conversation id and looks the conversation up in the shared SDK conversation
 * manager. If the conversation is found, it hands it a JSON message whose cmd is CHR_KICKOFF and
 * whose content is the reason.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomMemberKickedNotifyProcessor extends BaseNotificationProcessor {

    public ChatRoomMemberKickedNotifyProcessor(Context context, int operationFlag) {
        super(context, operationFlag);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle bundle) {
        if(bundle != null) {
            String reason = bundle.getString("MEMBER_KICKED_REASON");
            String conversationID = bundle.getString("CONV_ID");
            IConversation iConversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationID);
            // Ids the manager does not know are ignored, and no message is produced.
            if (iConversation != null) {
                SystemMessageImpl msg = new SystemMessageImpl();
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("cmd", "CHR_KICKOFF");
                    // JSONObject.put with a null value removes the key, so a bundle without a
                    // reason yields a message that has only cmd.
                    obj.put("content", reason);
                    msg.setRawMessage(obj.toString());
                    ((ConversationImpl) iConversation).onMessageReceived(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
