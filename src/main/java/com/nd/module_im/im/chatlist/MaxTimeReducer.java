package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class MaxTimeReducer implements Func2<Long, Long, Long> {
    final BaseConversationItem item;
    MaxTimeReducer(BaseConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Long call(Long time1, Long time2) {
        return Math.max(time1, time2);
    }
}
