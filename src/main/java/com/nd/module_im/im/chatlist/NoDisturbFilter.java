package com.nd.module_im.im.chatlist;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;

import rx.functions.Func1;

class NoDisturbFilter implements Func1<Pair<IConversationExt_NoDisturb, Boolean>, Boolean> {
    final BaseConversationItem item;
    NoDisturbFilter(BaseConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(Pair<IConversationExt_NoDisturb, Boolean> nd) {
        return nd.second == false && nd.first != null && nd.first.isNoDisturb();
    }
}
