/*
 * Converts a member-list notification into a system message on the matching conversation.
 * procNotification reads user ids from MEMBERS_LOGIN and the conversation id from CONV_ID, then
 * finds the conversation through the shared SDK manager. It delivers JSON with cmd set to mCmd and
 * content set to the id array. Subclasses choose mCmd in their constructors, so the same bundle
 * key is read for both login and logout events.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomMemberNotifyProcessor extends BaseNotificationProcessor {

    /**
     * Subclasses set this after super(). In a plain instance it stays null, and put then drops the
     * cmd key.
     */
    protected String mCmd;

    public ChatRoomMemberNotifyProcessor(Context context, int operationFlag) {
        super(context, operationFlag);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle bundle) {
        if(bundle != null) {
            ArrayList<String> uids = bundle.getStringArrayList("MEMBERS_LOGIN");
            if (ArrayUtils.isEmpty(uids)) {
                return;
            }
            String conversationID = bundle.getString("CONV_ID");
            IConversation iConversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationID);
            if (iConversation != null) {
                SystemMessageImpl msg = new SystemMessageImpl();

                try {
                    JSONObject obj = new JSONObject();
                    obj.put("cmd", mCmd);
                    // Example: the ids ["a","b"] with the login subclass give
                    // {"cmd":"CHR_MEMBER_LOGIN","content":["a","b"]}.
                    JSONArray array = new JSONArray(uids);
                    obj.put("content", array);

                    msg.setRawMessage(obj.toString());
                    ((ConversationImpl) iConversation).onMessageReceived(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
