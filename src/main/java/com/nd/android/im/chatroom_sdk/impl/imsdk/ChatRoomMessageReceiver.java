/*
 * Routes incoming SDP messages into conversations already joined: onReceiveMessage drops null
 * messages and those whose conversation id has no conversation known to the IM manager. Every
 * other message gets a ChatRoomMessageDecorator and is handed to that conversation's
 * onMessageReceived.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.messageReceiver.IMessageReceiver;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatRoomMessageReceiver implements IMessageReceiver {

    public ChatRoomMessageReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceiveMessage(SDPMessageImpl sdpMsg) {
        if (sdpMsg == null) {
            return;
        }

        IConversation iConversation = _IMManager.instance.getConversation(sdpMsg.getConversationId());
        if (iConversation == null) {
            // 过滤掉，即没有加入该会话，而收到该会话的消息的对应的会话消息
            return;
        }
        ChatRoomMessageDecorator decorator = new ChatRoomMessageDecorator(sdpMsg);
        // The decorator is attached before delivery so the conversation already sees chat-room
        // sender and storage rules; the cast requires the conversation to be a ConversationImpl.
        sdpMsg.setDecorator(decorator);
        ((ConversationImpl) iConversation).onMessageReceived(sdpMsg);
    }
}
