/*
 * Cross-process notice, id 20022, carrying a conversation id and its ReceiptSummary list under
 * CONV_ID and RECEIPT_SUMMARIES.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.core.aidl.ReceiptSummary;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class GetConvMsgReceiptSummaryResponse extends BaseNotification {
    public static final int NOTIFY_ID = 20022;

    private final String mConversationId;
    private final List<ReceiptSummary> mSummaries;

    public GetConvMsgReceiptSummaryResponse(String conversationId, List<ReceiptSummary> summaries) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mConversationId = conversationId;
        mSummaries = summaries;
    }

    @Override
    protected void fillData(Bundle data) {
        data.putString("CONV_ID", mConversationId);
        // ConvMsgDeliveredNotify uses the same keys, so the receiver must dispatch on NOTIFY_ID;
        // the list is copied at send time and must not be null.
        data.putParcelableArrayList("RECEIPT_SUMMARIES", new ArrayList<ReceiptSummary>(mSummaries));
    }
}
