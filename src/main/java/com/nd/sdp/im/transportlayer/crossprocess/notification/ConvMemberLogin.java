/*
 * Cross-process notice, id 20050, sending a conversation id and a list of member uids.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ConvMemberLogin extends BaseNotification {
    public static final int NOTIFY_ID = 20050;

    private final String mConversationId;
    private final List<String> mUids;

    public ConvMemberLogin(String conversationId, List<String> uids) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mConversationId = conversationId;
        mUids = uids;
    }

    @Override
    protected void fillData(Bundle data) {
        data.putString("CONV_ID", mConversationId);
        // The uid list is copied into an ArrayList only at send time, so edits made before sending
        // are included, and a null list throws NullPointerException.
        data.putStringArrayList("MEMBERS_LOGIN", new ArrayList<String>(mUids));
    }
}
