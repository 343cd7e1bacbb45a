/*
 * Side effect on each recalled message, run before DuplicateMessageFilter decides whether to
 * notify. It deletes the message's file and its cached copy through MessageUtils, so this cleanup
 * happens for every recall regardless of the filtering.
 */
package com.nd.module_im.notify;

import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

class RecalledMessageAction implements Action1 {

    final MessageNotifier owner;

    RecalledMessageAction(MessageNotifier owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleRecalled(ISDPMessage message) {
        MessageUtils.deleteFileMessage(message);
        MessageUtils.deleteMessageCache(message);
    }

    @Override
    public void call(Object o) {
        this.handleRecalled((ISDPMessage)o);
    }
}
