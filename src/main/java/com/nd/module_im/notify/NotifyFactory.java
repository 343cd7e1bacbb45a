/*
 * Chooses the notification data source for a message: BurnGroupNotify when GroupUtils reports a
 * burn message, and SystemNotify2 for every other message.
 */
package com.nd.module_im.notify;

import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.notify.builder.BurnGroupNotify;
import com.nd.module_im.notify.builder.SystemNotify2;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class NotifyFactory implements NotificationDataFactory {

    @Override
    public NotificationDataSource create(ISDPMessage message) {
        if (GroupUtils.isBurnMessage(message)) {
            return new BurnGroupNotify(message);
        }
        return new SystemNotify2(message);
    }

}
