/*
 * Cross-process notice, id 20009, carrying a message with its seq and conversation id under the
 * keys MSG, SEQ and CONV_ID.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.imapp.fix.Hack;

public class BurnMessageResponse extends BaseNotification {
    public static final int NOTIFY_ID = 20009;

    private final BaseSdpMessage mMessage;
    private final int mSeq;
    private final String mConversationId;

    public BurnMessageResponse(BaseSdpMessage message, int seq, String conversationId) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mMessage = message;
        mSeq = seq;
        mConversationId = conversationId;
    }

    @Override
    protected void fillData(Bundle data) {
        // BurnMessageFailed also uses MSG, so the receiver tells the two apart only by NOTIFY_ID.
        data.putParcelable("MSG", mMessage);
        data.putInt("SEQ", mSeq);
        data.putString("CONV_ID", mConversationId);
    }
}
