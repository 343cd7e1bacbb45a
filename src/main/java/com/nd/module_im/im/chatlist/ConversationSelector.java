package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Func1;

class ConversationSelector implements Func1<List<IConversation>, IConversation> {
    final SubPspConversationItem holder;
    ConversationSelector(SubPspConversationItem holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IConversation call(List<IConversation> iConversations) {
        return holder.conversation;
    }
}
