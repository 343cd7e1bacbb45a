/*
 * Implements the transport interface by turning each chat-room call into a one-shot operation
 * object, built with the stored context, and running its doRequest at once. Login and logout first
 * log the room id under the chatLog tag; member subscription does not. No state is kept besides
 * the context, so the calls can come in any order.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerOperation;

import android.content.Context;
import android.util.Log;

import com.nd.android.im.chatroom_sdk.interfaces.ITransportOperation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @see com.nd.android.im.chatroom_sdk.interfaces.ITransportOperation
 */
public class TransportOperation implements ITransportOperation {
    private Context mContext;


    public TransportOperation(Context context) {
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loginChatRoom(String roomID) {
        Log.d("chatLog", "loginChatRoom:" + roomID);
        new LoginChatRoom(mContext, roomID).doRequest();
    }

    @Override
    public void logoutChatRoom(String roomID) {
        Log.d("chatLog", "logoutChatRoom:" + roomID);
        new LogoutChatRoom(mContext, roomID).doRequest();
    }

    @Override
    public void subscribeChatRoomMembers(String roomID) {
        new SubscribeChatRoomMembers(mContext, roomID).doRequest();
    }
}
