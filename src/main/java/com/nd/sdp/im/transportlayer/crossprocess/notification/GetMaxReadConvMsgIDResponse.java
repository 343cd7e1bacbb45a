/*
 * Cross-process notice, id 20019, sending a conversation id and a long message id under CONV_ID
 * and MAX_READ_MSG_ID.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class GetMaxReadConvMsgIDResponse extends BaseNotification {
    public static final int NOTIFY_ID = 20019;

    private final String mConversationId;
    private final long mMaxReadMsgId;

    public GetMaxReadConvMsgIDResponse(String conversationId, long maxReadMsgId) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mConversationId = conversationId;
        mMaxReadMsgId = maxReadMsgId;
    }

    @Override
    protected void fillData(Bundle data) {
        data.putString("CONV_ID", mConversationId);
        // Sent as a primitive long, so unlike the strings it can never be null.
        data.putLong("MAX_READ_MSG_ID", mMaxReadMsgId);
    }
}
