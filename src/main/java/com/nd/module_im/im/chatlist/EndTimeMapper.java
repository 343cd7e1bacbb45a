package com.nd.module_im.im.chatlist;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

import rx.functions.Func1;

class EndTimeMapper implements Func1<Pair<IConversationExt_EndTime, Boolean>, Long> {
    final BaseConversationItem item;
    EndTimeMapper(BaseConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Long call(Pair<IConversationExt_EndTime, Boolean> tp) {
        return tp.first.getEndTime();
    }
}
