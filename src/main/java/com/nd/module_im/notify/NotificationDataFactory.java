/*
 * Turns a message into the data source that the notification pipeline loads, or returns null to
 * drop the message.
 */
package com.nd.module_im.notify;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface NotificationDataFactory {
	NotificationDataSource create(ISDPMessage message);
}
