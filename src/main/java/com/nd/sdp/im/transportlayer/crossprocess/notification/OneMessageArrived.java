/*
 * Turns one pushed message into a batch of one. It sends it under BatchMessageArrived's id, with
 * the same three keys a batch fills.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * One pushed message; handled as a batch of one by the batch processor.
 */
public class OneMessageArrived extends BaseNotification {
    private final SDPArriveMessage mMessage;

    public OneMessageArrived(SDPArriveMessage message) {
        // Borrowing the batch id means nothing separates this from a real batch except the
        // single-element list.
        super(BatchMessageArrived.NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mMessage = message;
    }

    @Override
    protected void fillData(Bundle data) {
        // The list holds exactly one element, and MAX_INBOX_ID is that message's own inbox id.
        // REMAIN_MSG_NUM is fixed at 0, so the batch reads as complete; a null message throws
        // NullPointerException at getInboxMsgId.
        ArrayList<SDPArriveMessage> list = new ArrayList<SDPArriveMessage>();
        list.add(mMessage);
        data.putParcelableArrayList("MSGES", list);
        data.putLong("MAX_INBOX_ID", mMessage.getInboxMsgId());
        data.putInt("REMAIN_MSG_NUM", 0);
    }
}
