/*
 * Requests member subscription for one chat room: the conversation id given to the constructor
 * goes under CONV_ID into a bundle built from code 10038, and doRequest sends it by starting a
 * service with the intent.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerOperation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.operation.BaseOperation;

public class SubscribeChatRoomMembers extends BaseOperation {

    private String mConversationId;

    public SubscribeChatRoomMembers(Context context, String conversationId) {
        super(context);
        mConversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doRequest() {
        Intent intent = genIntent();
        Bundle bundle = genBundle(10038);
        bundle.putString("CONV_ID", mConversationId);
        intent.putExtras(bundle);
        getContext().startService(intent);
    }
}
