package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.TextUtils;

import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

import rx.functions.Func1;

class DraftSummaryMapper implements Func1<IConversationExt_Draft, ArrayMap<String, Object>> {
    final BaseConversationItem item;
    final Context context;
    final int limit;
    DraftSummaryMapper(BaseConversationItem item, Context context, int limit) {
        this.item = item;
        this.context = context;
        this.limit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ArrayMap<String, Object> call(IConversationExt_Draft prop) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        if (prop != null) {
            String text = prop.getDraft();
            if (!TextUtils.isEmpty(text) && !ConversationUtils.isConversationWithAtExtInfo(item.conversation.getConversationId())) {
                Spannable draftTextSpan = MessageUtils.buildAtSpannable(text);
                map.put("content", IMStringUtils.getDraffSpannedContent(context, draftTextSpan.toString(), limit));
                map.put("time", TimeUtils.getVTLastTime((prop.getDraftTime() >> 32) * 1000L, false));
            }
        }
        return map;
    }
}
