/*
 * Cross-process notice, id 20012, sending a long MIN_SEQ and an int TIMEOUT, with no messages.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class GetInboxMsgFailed extends BaseNotification {
    public static final int NOTIFY_ID = 20012;

    private final long mMinSeq;
    private final int mTimeout;

    /**
     * Stored unchanged; any value, negative included, is passed on.
     */
    public GetInboxMsgFailed(long minSeq, int timeout) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mMinSeq = minSeq;
        mTimeout = timeout;
    }

    @Override
    protected void fillData(Bundle data) {
        data.putLong("MIN_SEQ", mMinSeq);
        data.putInt("TIMEOUT", mTimeout);
    }
}
