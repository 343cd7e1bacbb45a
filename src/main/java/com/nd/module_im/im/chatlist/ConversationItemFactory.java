/*
 * Contract for building chat-list items from conversations: createItem may reject a conversation
 * with an exception, while createDefaultItem declares no failure.
 */
package com.nd.module_im.im.chatlist;

import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public interface ConversationItemFactory {

    ChatItemContract createItem(IConversation conversation)
            throws ConversationItemFactoryImpl.ItemCreateException;

    ChatItemContract createDefaultItem(@NonNull IConversation conversation);
}
