/*
 * Reports a recall response. It pairs the recalled message with its conversation id, and fillData
 * writes them under MSG and CONV_ID.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.imapp.fix.Hack;

public class RecallMessageResponse extends BaseNotification {
    public static final int NOTIFY_ID = 20007;

    private final BaseSdpMessage mMessage;
    private final String mConversationId;

    public RecallMessageResponse(BaseSdpMessage message, String conversationId) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mMessage = message;
        mConversationId = conversationId;
    }

    @Override
    protected void fillData(Bundle data) {
        // Both values go in as given; either may be null without failing here.
        data.putParcelable("MSG", mMessage);
        data.putString("CONV_ID", mConversationId);
    }
}
