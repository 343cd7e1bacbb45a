/*
 * Ranks a conversation by its end time under type 3. A conversation without the end-time extension
 * gets time 0, and so weight 0.
 */
package com.nd.module_im.im.conversation.extension;

import com.nd.module_im.im.chatlist.ChatItemContract;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

/**
 * 获取会话截止时间排序权重
 */
public class EndTimeSortWeight extends SortWeightBase {
    {
        type = 3L;
    }

    @Override
    protected long computeTime(ChatItemContract contact) {
        IConversationExt_EndTime ext = contact.getConversation().getExtraInfo(IConversationExt_EndTime.class);
        return ext != null ? ext.getEndTime() : 0L;
    }
}
