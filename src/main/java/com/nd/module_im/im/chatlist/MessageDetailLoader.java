package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

class MessageDetailLoader implements Func1<ISDPMessage, Observable<ArrayMap<String, Object>>> {
    final BaseConversationItem item;
    final Context context;
    final int limit;
    MessageDetailLoader(BaseConversationItem item, Context context, int limit) {
        this.item = item;
        this.context = context;
        this.limit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<ArrayMap<String, Object>> call(ISDPMessage msg) {
        return msg == null ? Observable.just(new ArrayMap<String, Object>())
                : item.buildItem(context, msg, limit);
    }
}
