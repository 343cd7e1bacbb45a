/*
 * Cross-process notice, id 20013, carrying a conversation id and a list of SDPConvMessage under
 * CONV_ID and MSGES.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.core.aidl.SDPConvMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class GetConvMessageResponse extends BaseNotification {
    public static final int NOTIFY_ID = 20013;

    private final String mConversationId;
    private final List<SDPConvMessage> mMessages;

    public GetConvMessageResponse(String conversationId, List<SDPConvMessage> messages) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mConversationId = conversationId;
        mMessages = messages;
    }

    @Override
    protected void fillData(Bundle data) {
        data.putString("CONV_ID", mConversationId);
        // Copied into an ArrayList when sent, as the Bundle requires; an empty list is sent as
        // empty, and a null one throws NullPointerException.
        data.putParcelableArrayList("MSGES", new ArrayList<SDPConvMessage>(mMessages));
    }
}
