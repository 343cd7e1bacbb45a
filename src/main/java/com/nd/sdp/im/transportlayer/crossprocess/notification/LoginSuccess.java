/*
 * Carries a successful login's connection type and server time; fillData puts both into the Bundle
 * as longs.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

public class LoginSuccess extends BaseNotification {
    public static final int NOTIFY_ID = 20002;

    private final long mConnType;
    private final long mServerTime;

    public LoginSuccess(long connType, long serverTime) {
        super(NOTIFY_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mConnType = connType;
        mServerTime = serverTime;
    }

    @Override
    protected void fillData(Bundle data) {
        // The connection type is stored under POINT_ID, a key that does not match the field's
        // name, so readers must use that key.
        data.putLong("POINT_ID", mConnType);
        data.putLong("SERVER_TIME", mServerTime);
    }
}
