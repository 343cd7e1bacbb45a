/*
 * First filter on received messages. Only messages not yet marked read pass, so only they are
 * recorded as lastMessage and can produce a notification.
 */
package com.nd.module_im.notify;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class UnreadFilter implements Func1 {

    final MessageNotifier owner;

    UnreadFilter(MessageNotifier owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean isUnread(ISDPMessage message) {
        return !message.isRead();
    }

    @Override
    public Object call(Object o) {
        return this.isUnread((ISDPMessage)o);
    }
}
