/*
 * Pipeline filter that keeps only messages whose own isNeedNotify flag is set. It runs on the IO
 * scheduler after the debounce step.
 */
package com.nd.module_im.notify;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class NeedNotifyFilter implements Func1 {

    final MessageNotifier owner;

    NeedNotifyFilter(MessageNotifier owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean needNotify(ISDPMessage message) {
        return message.isNeedNotify();
    }

    @Override
    public Object call(Object o) {
        return this.needNotify((ISDPMessage)o);
    }
}
