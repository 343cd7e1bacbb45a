/*
 * Cross-process notice, id 20010, carrying a batch of arrived messages together with the max inbox
 * id and the count of remaining messages.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class BatchMessageArrived extends BaseNotification {
    public static final int NOTIFY_ID = 20010;

    private final List<SDPArriveMessage> mMessages;
    private final long mMaxInboxId;
    private final int mRemainMsgNum;

    public BatchMessageArrived(List<SDPArriveMessage> messages, long maxInboxId, int remainMsgNum) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mMessages = messages;
        mMaxInboxId = maxInboxId;
        mRemainMsgNum = remainMsgNum;
    }

    @Override
    protected void fillData(Bundle data) {
        // Copied at send time because the Bundle needs an ArrayList; a null list throws
        // NullPointerException here.
        data.putParcelableArrayList("MSGES", new ArrayList<SDPArriveMessage>(mMessages));
        data.putLong("MAX_INBOX_ID", mMaxInboxId);
        data.putInt("REMAIN_MSG_NUM", mRemainMsgNum);
    }
}
