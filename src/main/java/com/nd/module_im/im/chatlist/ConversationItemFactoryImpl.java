/*
 * Maps SDK conversations to chat-list item objects. The constructor registers an item class per
 * chatter entity type, and createItem picks one of them. Conversations of the IConversation_GRP
 * kind become BurnGroupItem, and any other conversation is built reflectively from the class
 * registered for its entity. Every failure surfaces as ItemCreateException, so callers can skip
 * that conversation.
 */
package com.nd.module_im.im.chatlist;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.appFactoryComponent.IMComConfig;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ConversationItemFactoryImpl implements ConversationItemFactory {

    /**
     * Entity-to-class table filled once in the constructor; every class registered here must
     * accept (IConversation, String) in its first public constructor.
     */
    private ArrayMap<MessageEntity, Class<? extends ChatItemContract>> classByEntity = new ArrayMap<>();

    public ConversationItemFactoryImpl() {
        classByEntity.put(MessageEntity.PERSON, PersonConversation.class);
        classByEntity.put(MessageEntity.GROUP_AGENT, AgentGroupItem.class);
        // The file assistant entry exists only if the config flag is on when this factory is
        // built; otherwise such conversations are rejected by createItem.
        if (IMComConfig.isFileAideVisible()) classByEntity.put(MessageEntity.FILE_ASSISTANT, FileAssistantItem.class);
        classByEntity.put(MessageEntity.FRIEND_AGENT, SystemItem.class);
        classByEntity.put(MessageEntity.APP_AGENT, AppAgentConversation.class);
        classByEntity.put(MessageEntity.PUBLIC_NUMBER, PublicNumberConversation.class);
    }

    @Override
    public ChatItemContract createItem(@NonNull IConversation conversation)
            throws ItemCreateException {
        ChatItemContract chatItem;
        // Null input is reported as a creation failure rather than as a NullPointerException.
        if (conversation == null) {
            throw new ItemCreateException();
        }
        if (conversation instanceof IConversation_GRP) {
            chatItem = new BurnGroupItem(conversation, conversation.getChatterURI());
        } else {
            MessageEntity chatterEntity = conversation.getChatterEntity();
            Class<? extends ChatItemContract> itemClass = classByEntity.get(chatterEntity);
            if (itemClass == null) {
                throw new ItemCreateException();
            } else {
                try {
                    // Uses the first element of getConstructors(), whose order Java does not fix,
                    // so each registered class needs exactly one public constructor; the chatter
                    // URI is passed as the item's key.
                    chatItem = (ChatItemContract) itemClass.getConstructors()[0]
                            .newInstance(conversation, conversation.getChatterURI());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reflection errors, including exceptions thrown inside the item constructor,
                    // are wrapped so that the caller sees a single exception type.
                    throw new ItemCreateException(e);
                }
            }
        }
        return chatItem;
    }

    @Override
    public ChatItemContract createDefaultItem(@NonNull IConversation conversation) {
        // Fallback item built from the conversation alone; ConversationListBuilder uses it for the
        // single folded subscription-account entry.
        return new SubPspConversationItem(conversation);
    }

    /**
     * 创建item时出错时的异常
     */
    public class ItemCreateException extends Exception {
        public ItemCreateException() {
        }

        public ItemCreateException(Throwable e) {
            super(e);
        }
    }
}
