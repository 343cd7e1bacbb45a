/*
 * Side-effect step in the notification pipeline. It records every unread received message on
 * MessageNotifier.lastMessage, which DuplicateMessageFilter later compares recalled messages
 * against.
 */
package com.nd.module_im.notify;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

class LastMessageSetter implements Action1 {

    final MessageNotifier owner;

    LastMessageSetter(MessageNotifier owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setLastMessage(ISDPMessage message) {
        this.owner.lastMessage = message;
    }

    @Override
    public void call(Object o) {
        this.setLastMessage((ISDPMessage)o);
    }
}
