package com.nd.module_im.im.chatlist;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class LatestMessageMapper implements Func1<Pair<IConversationExt_At, Boolean>, ISDPMessage> {
    final BaseConversationItem item;
    LatestMessageMapper(BaseConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISDPMessage call(Pair<IConversationExt_At, Boolean> stringBooleanPair) {
        return item.conversation.getLatestMessage();
    }
}
