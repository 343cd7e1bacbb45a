/*
 * Rx map step that builds a "name：" prefix from the incoming text, falling back to the message's
 * sender field when that text is null or empty. E.g. an empty input with sender "u1" gives "u1：",
 * with a full-width colon.
 */
package com.nd.module_im.im.notify;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class SenderPrefixFunc implements Func1<CharSequence, CharSequence> {
    final MessagePreviewBase owner;
    final ISDPMessage message;

    SenderPrefixFunc(MessagePreviewBase owner, ISDPMessage message) {
        this.owner = owner;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence senderId) {
        String sender = message.getSender();
        String senderName = (!TextUtils.isEmpty(senderId) ? senderId.toString() : sender);
        return senderName + "：";
    }
}
