/*
 * Requests a chat-room logout for one conversation: the constructor keeps the conversation id, and
 * doRequest puts it under CONV_ID in a bundle built from code 10037, then starts a service with
 * the resulting intent.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerOperation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.operation.BaseOperation;

public class LogoutChatRoom extends BaseOperation {

    private String mConversationId;

    public LogoutChatRoom(Context context, String conversationId) {
        super(context);
        mConversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doRequest() {
        Intent intent = genIntent();
        Bundle bundle = genBundle(10037);
        bundle.putString("CONV_ID", mConversationId);

        intent.putExtras(bundle);

        getContext().startService(intent);
    }
}
