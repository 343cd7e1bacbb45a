/*
 * Cross-process notice, id 20001, sending the new link status as a plain int under STATUS.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class ConnectionStatusChange extends BaseNotification {
    public static final int NOTIFY_ID = 20001;

    private final int mStatus;

    /**
     * Any int is accepted; no range check is made here.
     */
    public ConnectionStatusChange(int status) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mStatus = status;
    }

    @Override
    protected void fillData(Bundle data) {
        data.putInt("STATUS", mStatus);
    }
}
