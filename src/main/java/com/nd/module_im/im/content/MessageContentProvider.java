package com.nd.module_im.im.content;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * The text a notification shows for a message.
 */
public interface MessageContentProvider {
    Observable<CharSequence> getNotifyContent(Context context, ISDPMessage message);
}
