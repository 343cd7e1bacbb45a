/*
 * Passes a recalled message only when it equals the last received message recorded by
 * LastMessageSetter on the shared MessageNotifier. Recalls of older messages therefore produce no
 * notification.
 */
package com.nd.module_im.notify;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class DuplicateMessageFilter implements Func1 {

    final MessageNotifier owner;

    DuplicateMessageFilter(MessageNotifier owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean isLastMessage(ISDPMessage message) {
        return message.equals(this.owner.lastMessage);
    }

    @Override
    public Object call(Object o) {
        return this.isLastMessage((ISDPMessage)o);
    }
}
