package com.nd.module_im.im.chatlist;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class SummaryTextMapper implements Func1<Pair<Boolean, CharSequence>, CharSequence> {
    final SubPspConversationItem holder;
    SummaryTextMapper(SubPspConversationItem holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(Pair<Boolean, CharSequence> draftAndDname) {
        return draftAndDname.second;
    }
}
