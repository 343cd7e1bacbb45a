/*
 * Pipeline filter that drops messages whose isFromSelf reports them as sent by the current user,
 * so those never produce a notification.
 */
package com.nd.module_im.notify;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class NotSelfFilter implements Func1 {

    final MessageNotifier owner;

    NotSelfFilter(MessageNotifier owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean isNotSelf(ISDPMessage message) {
        return !message.isFromSelf();
    }

    @Override
    public Object call(Object o) {
        return this.isNotSelf((ISDPMessage)o);
    }
}
