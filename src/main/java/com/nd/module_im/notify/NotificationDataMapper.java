/*
 * map step that converts each filtered message into a NotificationDataSource through the owner's
 * factory, which defaults to NotifyFactory. A null result is allowed and is removed by
 * NonNullFilter next.
 */
package com.nd.module_im.notify;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class NotificationDataMapper implements Func1 {

    final MessageNotifier owner;

    NotificationDataMapper(MessageNotifier owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NotificationDataSource toData(ISDPMessage message) {
        return this.owner.getDataFactory().create(message);
    }

    @Override
    public Object call(Object o) {
        return this.toData((ISDPMessage)o);
    }
}
