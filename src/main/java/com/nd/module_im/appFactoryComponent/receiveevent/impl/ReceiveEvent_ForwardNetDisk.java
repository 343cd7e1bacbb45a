/*
 * Builds a file message from the "path" parameter and opens the contact picker, which forwards
 * that message to the contact the user chooses. "path" is the only parameter read. The handler is
 * not synchronous and always returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.text.TextUtils;
import com.nd.module_im.common.utils.SelectContactManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Sends a net disk file to a contact the user picks: the file (its "path" or "dentryId" with "name" and
 * "size") becomes a file message that the contact picker forwards.
 */
public class ReceiveEvent_ForwardNetDisk extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "im_event_forward_netdisk";
    private static final String METHOD_NAME = "forwardNetDisk";

    public ReceiveEvent_ForwardNetDisk() {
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
        // When the path is missing or empty, no message can be built, so the handler returns
        // before the picker opens.
        Object path = specialParams.get("path");
        if (path == null || TextUtils.isEmpty(path.toString())) {
            return null;
        }
        try {
            // The message is fully built before the picker opens, so the picker only has to pick a
            // recipient and send it.
            ISDPMessage message = MessageFactory.createFileMessage(path.toString()).create();
            SelectContactManager.startSelectContactActivityByForward(context, message, ChatFragment.REPOST_TYPE_SEND);
        } catch (IMException e) {
            // If building the message fails, the stack trace is printed and the picker never
            // opens; the caller still gets null.
            e.printStackTrace();
        }
        return null;
    }
}
