/*
 * Lets a message through when its conversation is not set to do-not-disturb. In a muted
 * conversation, it still passes a message that mentions the current user or is a shake message.
 */
package com.nd.module_im.notify;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class NoDisturbFilter implements Func1 {

    final MessageNotifier owner;

    NoDisturbFilter(MessageNotifier owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean shouldShow(ISDPMessage message) {
        // The checks short-circuit from left to right, so the message checks run only for muted
        // conversations.
        return !ConversationUtils.isNoDisturb(message.getConversationId())
                || MessageUtils.isAtMe(message)
                || MessageUtils.isShakeMessage(message);
    }

    @Override
    public Object call(Object o) {
        return this.shouldShow((ISDPMessage)o);
    }
}
