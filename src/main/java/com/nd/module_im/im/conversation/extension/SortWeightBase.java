/*
 * Turns a subclass's time into one long by adding the type, shifted left by 50, to it. For
 * example, type 1 and time 5 give 1125899906842629. A zero time yields 0 whatever the type.
 */
package com.nd.module_im.im.conversation.extension;

import com.nd.module_im.im.chatlist.ChatItemContract;

/**
 * 排序权重抽象基类
 */
public abstract class SortWeightBase implements SortWeight {

    protected long type;

    /**
     * {@inheritDoc}
     * <p>
     * 获取排序权重值，采用64位二进制设计，前14位用于标识类型，后50位用于标识时间。
     * @param contact 联系人
     * */
    @Override
    public long getSortWeight(ChatItemContract contact) {
        final long time = computeTime(contact);
        return time == 0 ? 0 : (type << 50) + time;
    }

    /**
     * 根据子类类型获取具体排序时间
     */
    protected abstract long computeTime(ChatItemContract contact);
}
