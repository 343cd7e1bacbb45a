package com.nd.module_im.im.factory;

import com.nd.module_im.im.chatlist.ChatItemContract;
import com.nd.module_im.im.chatlist.ConversationItemFactory;
import com.nd.module_im.im.chatlist.ConversationItemFactoryImpl;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Finds the chat screen for a conversation, the same way the recent list does.
 */
public class ChatItemFactory {

    private final ConversationItemFactory mItemFactory = new ConversationItemFactoryImpl();

    public ChatItemFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @throws ItemCreateException when the conversation is null or of a kind without chat screen
     */
    public ChatItem create(IConversation conversation) throws ItemCreateException {
        try {
            return new ChatItem(mItemFactory.createItem(conversation));
        } catch (ConversationItemFactoryImpl.ItemCreateException e) {
            throw new ItemCreateException(e);
        }
    }

    /**
     * A conversation as a chat list entry.
     */
    public static class ChatItem {
        private final ChatItemContract item;

        ChatItem(ChatItemContract item) {
            this.item = item;
        }

        public Class<?> getChatClass() {
            return item.getChatFragmentClass();
        }
    }

    public static class ItemCreateException extends Exception {
        public ItemCreateException(Throwable cause) {
            super(cause);
        }
    }
}
