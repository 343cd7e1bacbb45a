package com.nd.module_im.im.chatlist;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

import rx.functions.Func1;

class DraftExtractor implements Func1<Pair<IConversationExt_Draft, Boolean>, IConversationExt_Draft> {
    final BaseConversationItem item;
    DraftExtractor(BaseConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IConversationExt_Draft call(Pair<IConversationExt_Draft, Boolean> tp) {
        return tp.first;
    }
}
