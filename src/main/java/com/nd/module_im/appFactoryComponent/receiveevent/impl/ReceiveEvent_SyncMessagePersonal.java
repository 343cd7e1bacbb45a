/*
 * Handles the personal custom IM message event. A uid picks the one-to-one conversation with that
 * person, and the msg payload is sent there as a sync message. It mirrors the conversation-based
 * sync handler, except that the target comes from a user id with the P2P group type. Bad or
 * missing input sends nothing, and null is always returned.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.text.TextUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Another module (conference, call) sends its own data ("msg") to a person ("uid") as a sync message.
 */
public class ReceiveEvent_SyncMessagePersonal extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "send_customIMMessage_personal";
    private static final String METHOD_NAME = "sendCustomIMMessagePersonal";

    public ReceiveEvent_SyncMessagePersonal() {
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
        Object uid = specialParams.get("uid");
        Object msg = specialParams.get("msg");
        // Only the uid must be non-empty; msg is checked just for null.
        if (uid == null || msg == null || TextUtils.isEmpty(uid.toString())) {
            return null;
        }
        IConversation conversation = _IMManager.instance.getConversation(uid.toString(), EntityGroupType.P2P);
        if (conversation != null) {
            conversation.sendMessage(MessageFactory.createSyncMessage(msg.toString()).create());
        }
        return null;
    }
}
