package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class ContentMapMerger implements Func2<ArrayMap<String, Object>, ArrayMap<String, Object>, ArrayMap<String, Object>> {
    final BaseConversationItem item;
    final Context context;
    ContentMapMerger(BaseConversationItem item, Context context) {
        this.item = item;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ArrayMap<String, Object> call(ArrayMap<String, Object> def, ArrayMap<String, Object> detail) {
        ArrayMap<String, Object> map = def.isEmpty() ? detail : def;
        if (detail.get("msg") != null) {
            item.decorateStatus(context, detail);
        }
        return map;
    }
}
