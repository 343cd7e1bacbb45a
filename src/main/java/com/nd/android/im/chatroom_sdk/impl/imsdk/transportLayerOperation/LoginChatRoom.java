/*
 * Requests a chat-room login for one conversation: the constructor keeps the conversation id, and
 * doRequest packs it into an intent and starts a service with it.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerOperation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.operation.BaseOperation;

public class LoginChatRoom extends BaseOperation {

    private String mConversationId;

    public LoginChatRoom(Context context, String conversationId) {
        super(context);
        mConversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doRequest() {
        Intent intent = genIntent();
        // The logout and subscribe requests build the same bundle shape and differ only in the
        // code passed here (10037 and 10038).
        Bundle bundle = genBundle(10036);
        bundle.putString("CONV_ID", mConversationId);

        intent.putExtras(bundle);

        getContext().startService(intent);
    }
}
