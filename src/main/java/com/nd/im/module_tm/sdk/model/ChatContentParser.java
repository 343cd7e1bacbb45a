package com.nd.im.module_tm.sdk.model;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Rebuilds a message of a conversation from its stored send content (headers and body).
 */
public final class ChatContentParser {

    private ChatContentParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ISDPMessage parseMessage(String conversationId, String content) {
        return MessageDecoder.parseChatContent(content, "", 0, System.currentTimeMillis(), 0, conversationId, true, 0);
    }
}
