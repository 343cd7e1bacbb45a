/*
 * Ranks a pinned conversation by its pin time under type 1. Without the pin extension, or with pin
 * time 0, the weight is 0.
 */
package com.nd.module_im.im.conversation.extension;

import com.nd.module_im.im.chatlist.ChatItemContract;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

/**
 * 会话置顶排序权重计算实现类
 */
public class UpTimeSortWeight extends SortWeightBase {

    {
        type = 1L;
    }

    @Override
    protected long computeTime(ChatItemContract contact) {
        IConversationExt_Up up = contact.getConversation().getExtraInfo(IConversationExt_Up.class);
        return up != null ? up.getUpTime() : 0L;
    }
}
