/*
 * Cross-process notice, id 20014, echoing the conversation id, message id and limit under CONV_ID,
 * CONV_MSG_ID and LIMIT.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class GetConvMessageFailed extends BaseNotification {
    public static final int NOTIFY_ID = 20014;

    private final String mConversationId;
    private final long mConvMsgId;
    private final int mLimit;

    /**
     * Values are stored as given, with no check on the limit or the ids.
     */
    public GetConvMessageFailed(String conversationId, long convMsgId, int limit) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mConversationId = conversationId;
        mConvMsgId = convMsgId;
        mLimit = limit;
    }

    @Override
    protected void fillData(Bundle data) {
        // Only these three values are sent; no message list goes with this id.
        data.putString("CONV_ID", mConversationId);
        data.putLong("CONV_MSG_ID", mConvMsgId);
        data.putInt("LIMIT", mLimit);
    }
}
