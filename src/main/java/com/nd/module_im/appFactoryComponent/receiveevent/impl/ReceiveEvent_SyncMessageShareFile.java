/*
 * Handles the share-file event. A local file path from the parameters is turned into a file
 * message and sent into the conversation named by conversationId. The null checks come before the
 * conversation lookup. An IMException while building or sending the message is caught and printed
 * rather than passed on, so the caller always gets null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.text.TextUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Another module shares a local file ("path") into a conversation ("conversationId") as a file message.
 */
public class ReceiveEvent_SyncMessageShareFile extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "send_customIMMessage_sharefile";
    private static final String METHOD_NAME = "sendShareFileMessage";

    public ReceiveEvent_SyncMessageShareFile() {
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
        Object path = specialParams.get("path");
        // Here the path, not the conversation id, must be non-empty, so an empty id still reaches
        // getConversation.
        if (conversationId == null || path == null || TextUtils.isEmpty(path.toString())) {
            return null;
        }
        IConversation conversation = _IMManager.instance.getConversation(conversationId.toString());
        if (conversation == null) {
            return null;
        }
        try {
            conversation.sendMessage(MessageFactory.createFileMessage(path.toString()).create());
        } catch (IMException e) {
            e.printStackTrace();
        }
        return null;
    }
}
