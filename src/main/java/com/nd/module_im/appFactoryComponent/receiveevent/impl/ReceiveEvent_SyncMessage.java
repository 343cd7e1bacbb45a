/*
 * Handles the custom IM message event. Another module's msg payload is wrapped as a sync message
 * and sent into the conversation named by conversationId. Null params, a missing or empty id, a
 * missing msg or an unknown conversation stop the call before anything is sent, and it always
 * returns null.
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
 * Another module sends its own data ("msg") into a conversation ("conversationId") as a sync message.
 */
public class ReceiveEvent_SyncMessage extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "send_customIMMessage";
    private static final String METHOD_NAME = "sendCustomIMMessage";

    public ReceiveEvent_SyncMessage() {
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
        if (conversationId == null || msg == null || TextUtils.isEmpty(conversationId.toString())) {
            return null;
        }
        IConversation conversation = _IMManager.instance.getConversation(conversationId.toString());
        if (conversation != null) {
            // The payload is passed in its toString form, so a non-string msg arrives as whatever
            // its toString gives.
            conversation.sendMessage(MessageFactory.createSyncMessage(msg.toString()).create());
        }
        return null;
    }
}
