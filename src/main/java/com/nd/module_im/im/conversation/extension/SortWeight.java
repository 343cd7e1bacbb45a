package com.nd.module_im.im.conversation.extension;

import com.nd.module_im.im.chatlist.ChatItemContract;

/**
 * 会话列表排序权重计算接口
 */
public interface SortWeight {

    /**
     * 获取排序权重
     * */
    long getSortWeight(ChatItemContract contact);
}
