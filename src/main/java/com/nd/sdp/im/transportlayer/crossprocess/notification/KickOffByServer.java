/*
 * A data-free notification: only NOTIFY_ID, handed to BaseNotification, identifies it, and
 * fillData leaves the Bundle as it was given.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class KickOffByServer extends BaseNotification {
    public static final int NOTIFY_ID = 20026;

    public KickOffByServer() {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void fillData(Bundle data) {
    }
}
