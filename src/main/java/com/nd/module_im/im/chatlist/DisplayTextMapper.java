package com.nd.module_im.im.chatlist;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class DisplayTextMapper implements Func1<Pair<Boolean, CharSequence>, CharSequence> {
    final BaseConversationItem item;
    DisplayTextMapper(BaseConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(Pair<Boolean, CharSequence> draftAndDname) {
        return draftAndDname.second;
    }
}
