/*
 * Cross-process notice, id 20011, carrying a list of SDPArriveMessage under MSGES.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class GetInboxMsgResponse extends BaseNotification {
    public static final int NOTIFY_ID = 20011;

    private final List<SDPArriveMessage> mMessages;

    public GetInboxMsgResponse(List<SDPArriveMessage> messages) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mMessages = messages;
    }

    @Override
    protected void fillData(Bundle data) {
        // Uses the same MSGES key as BatchMessageArrived but sends no max inbox id or remaining
        // count; the list is copied into an ArrayList when sent.
        data.putParcelableArrayList("MSGES", new ArrayList<SDPArriveMessage>(mMessages));
    }
}
