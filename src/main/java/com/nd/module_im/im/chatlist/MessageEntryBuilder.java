package com.nd.module_im.im.chatlist;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func2;

class MessageEntryBuilder implements Func2<CharSequence, CharSequence, ArrayMap<String, Object>> {
    final BaseConversationItem item;
    final ISDPMessage message;
    MessageEntryBuilder(BaseConversationItem item, ISDPMessage message) {
        this.item = item;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ArrayMap<String, Object> call(CharSequence lastTime, CharSequence content) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("msg", message);
        map.put("time", lastTime);
        map.put("content", content);
        return map;
    }
}
