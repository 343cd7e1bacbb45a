/*
 * Suppresses notifications for the conversation open on screen by comparing each message's
 * conversation id with IMGlobalVariable.getCurrChatConversationId.
 */
package com.nd.module_im.notify;

import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class NotCurrentChatFilter implements Func1 {

    final MessageNotifier owner;

    NotCurrentChatFilter(MessageNotifier owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean isNotCurrentChat(ISDPMessage message) {
        // A null message or a null conversation id is rejected. When no chat is open, the stored
        // id is null and any message with an id passes.
        return message != null
                && message.getConversationId() != null
                && !message.getConversationId().equals(IMGlobalVariable.getCurrChatConversationId());
    }

    @Override
    public Object call(Object o) {
        return this.isNotCurrentChat((ISDPMessage)o);
    }
}
