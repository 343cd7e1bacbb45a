/*
 * Fills the conversation-getter role for chat rooms without looking anything up: getConversation
 * ignores the chatter URI and always returns null, so callers must cope with a null conversation.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.interfaces.IConversationGetter;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatRoomConversationGetter implements IConversationGetter {

    public ChatRoomConversationGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IConversation getConversation(String chatterUri) {
        return null;
    }

}
