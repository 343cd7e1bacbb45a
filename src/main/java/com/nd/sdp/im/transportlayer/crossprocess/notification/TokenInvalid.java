/*
 * Data-free notification: only NOTIFY_ID, given to BaseNotification, marks it, because fillData
 * adds no keys.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class TokenInvalid extends BaseNotification {
    public static final int NOTIFY_ID = 20029;

    public TokenInvalid() {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void fillData(Bundle data) {
    }
}
