/*
 * Picks the strategy that decides how a chat message shows its sender name, keyed by the entity
 * group type of the message's conversation. The single enum instance holds a concurrent map that
 * starts with the P2P and group strategies, and callers can register more or replace them. Each
 * lookup returns a new default strategy when the type has no entry or the message's conversation
 * cannot be found.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.factory;

import android.support.annotation.NonNull;
import android.text.TextUtils;


import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public enum  ShowNameStrategyFactory {
    INSTANCE;

    /**
     * Shared by every caller of the singleton. A concurrent map lets registration and lookup run
     * on different threads.
     */
    private ConcurrentHashMap<EntityGroupType, IShowNameStrategy> mShowNameStrategyConcurrentHashMap = new ConcurrentHashMap<>();
    ShowNameStrategyFactory () {
        registerShowNameStrategy(EntityGroupType.P2P, new P2PShowNameStrategy());
        registerShowNameStrategy(EntityGroupType.GROUP, new GroupShowNameStrategy());
    }

    public IShowNameStrategy getShowNameStrategy(@NonNull EntityGroupType entityGroupType) {
        IShowNameStrategy iShowNameStrategy = mShowNameStrategyConcurrentHashMap.get(entityGroupType);
        return iShowNameStrategy == null ? new DefaultShowNameStrategy() : iShowNameStrategy;
    }

    /**
     * Returns a new default strategy when the conversation id is empty, when the IM manager knows
     * no such conversation, or when the conversation's type has no registered strategy.
     */
    public IShowNameStrategy getShowNameStrategy(@NonNull ISDPMessage message) {
        String conversationId = message.getConversationId();
        if (TextUtils.isEmpty(conversationId)) {
            return new DefaultShowNameStrategy();
        }
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation == null) {
            return new DefaultShowNameStrategy();
        }

        // The conversation stores its group type as a value, so it is turned back into the enum
        // before the lookup.
        IShowNameStrategy iShowNameStrategy = mShowNameStrategyConcurrentHashMap.get(EntityGroupType.getType(conversation.getEntityGroupTypeValue()));
        return iShowNameStrategy == null ? new DefaultShowNameStrategy() : iShowNameStrategy;
    }

    /**
     * put overwrites, so registering a second strategy for the same type replaces the first for
     * all later lookups.
     */
    public void registerShowNameStrategy(@NonNull EntityGroupType entityGroupType, @NonNull IShowNameStrategy iShowNameStrategy) {
        mShowNameStrategyConcurrentHashMap.put(entityGroupType, iShowNameStrategy);
    }
}
