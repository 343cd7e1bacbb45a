/*
 * Ranks a conversation by the later of its draft time and its last message time, under type 0, so
 * the weight is just that time. Both times keep only their upper 32 bits.
 */
package com.nd.module_im.im.conversation.extension;

import com.nd.module_im.im.chatlist.ChatItemContract;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;

/**
 * 草稿排序权重计算实现类
 */
public class DraftTimeSortWeight extends SortWeightBase {

    {
        type = 0L;
    }

    @Override
    protected long computeTime(ChatItemContract contact) {
        IConversationExt_Draft ext = contact.getConversation().getExtraInfo(IConversationExt_Draft.class);
        //草稿时间
        long draft = ext != null ? ext.getDraftTime() >> 32 : 0L;

        //最后消息时间
        long last = contact.getConversation().getLastMsgTime() >> 32;

        //取草稿时间与最后消息时间中较大值
        return draft <= last ? last : draft;
    }
}
