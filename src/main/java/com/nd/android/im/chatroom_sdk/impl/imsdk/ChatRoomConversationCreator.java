/*
 * IConversationCreator for the IM core that turns a ConversationBean into a chat-room conversation
 * object.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.ConversationBean;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationCreator;

/**
 * Builds the conversation of a chat room from its bean.
 */
public class ChatRoomConversationCreator implements IConversationCreator {

    public ChatRoomConversationCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ConversationImpl createConversation(ConversationBean bean) {
        // Builds a new ConversationImpl_ChatRoom from the given bean on every call, and caches
        // nothing here.
        return new ConversationImpl_ChatRoom(bean);
    }
}
