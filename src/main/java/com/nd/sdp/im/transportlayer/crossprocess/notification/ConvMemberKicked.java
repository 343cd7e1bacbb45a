/*
 * Cross-process notice, id 20049, naming a conversation and the uid of one member, under CONV_ID
 * and UID.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class ConvMemberKicked extends BaseNotification {
    public static final int NOTIFY_ID = 20049;

    private final String mConversationId;
    private final String mUid;

    public ConvMemberKicked(String conversationId, String uid) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mConversationId = conversationId;
        mUid = uid;
    }

    @Override
    protected void fillData(Bundle data) {
        // Null strings are allowed; the Bundle stores them as null entries.
        data.putString("CONV_ID", mConversationId);
        data.putString("UID", mUid);
    }
}
