/*
 * Handles the send-message event from another module. The conversation id picks an existing
 * conversation, and the msg value is sent into it as a plain text message. Null params, a missing
 * or empty id, a missing msg or an unknown conversation all end the call silently, and the result
 * is always null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.text.TextUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Another module sends a text ("msg") into a conversation ("conversationId").
 */
public class ReceiveEvent_SendMsgFromOtherModule extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "im_event_send_message";
    private static final String METHOD_NAME = "sendMessageFromOtherModule";

    public ReceiveEvent_SendMsgFromOtherModule() {
        super(EVENT_NAME, METHOD_NAME, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        if (specialParams == null) {
            return null;
        }
        Object conversationId = specialParams.get("conversationId");
        Object msg = specialParams.get("msg");
        // An empty msg string passes this check and goes on to be sent as an empty text.
        if (conversationId == null || msg == null || TextUtils.isEmpty(conversationId.toString())) {
            return null;
        }
        // Lookup is by conversation id alone, with no group type, unlike the uid-based handlers.
        IConversation conversation = _IMManager.instance.getConversation(conversationId.toString());
        if (conversation != null) {
            conversation.sendMessage(MessageFactory.createTextMessage(msg.toString()).create());
        }
        return null;
    }
}
