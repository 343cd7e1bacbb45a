/*
 * Carries nothing but its id: the constructor passes NOTIFY_ID to BaseNotification and fillData
 * puts no entries into the Bundle.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class TokenInvalidTimeStamp extends BaseNotification {
    public static final int NOTIFY_ID = 20030;

    public TokenInvalidTimeStamp() {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void fillData(Bundle data) {
    }
}
