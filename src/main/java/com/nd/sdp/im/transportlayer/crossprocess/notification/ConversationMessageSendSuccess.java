/*
 * Cross-process notice, id 20003, carrying the message plus a message id and a time as longs,
 * under MSG, MSG_ID and MSG_TIME.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.imapp.fix.Hack;

public class ConversationMessageSendSuccess extends BaseNotification {
    public static final int NOTIFY_ID = 20003;

    private final BaseSdpMessage mMessage;
    private final long mMsgId;
    private final long mMsgTime;

    public ConversationMessageSendSuccess(BaseSdpMessage message, long msgId, long msgTime) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mMessage = message;
        mMsgId = msgId;
        mMsgTime = msgTime;
    }

    @Override
    protected void fillData(Bundle data) {
        data.putParcelable("MSG", mMessage);
        // Unlike the failed and forbidden notices, this one adds two longs next to the message,
        // and the receiver reads them by these keys.
        data.putLong("MSG_ID", mMsgId);
        data.putLong("MSG_TIME", mMsgTime);
    }
}
