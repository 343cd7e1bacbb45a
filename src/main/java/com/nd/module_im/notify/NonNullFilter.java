/*
 * Drops null data sources, which NotificationDataFactory.create returns for messages to discard.
 * This means NotificationDataFlatMapper never calls load on null.
 */
package com.nd.module_im.notify;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonNullFilter implements Func1 {

    final MessageNotifier owner;

    NonNullFilter(MessageNotifier owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean isPresent(NotificationDataSource dataSource) {
        return dataSource != null;
    }

    @Override
    public Object call(Object o) {
        return this.isPresent((NotificationDataSource)o);
    }
}
