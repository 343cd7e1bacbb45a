package com.nd.module_im.search_v2.filter;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Picks the conversations matching a key and turns them into search items.
 */
public interface ConversationFilter<T> {
    List<T> filter(List<IConversation> conversations, String key, boolean isOrgSearch);
}
