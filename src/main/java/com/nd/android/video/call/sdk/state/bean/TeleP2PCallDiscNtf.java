/*
 * A message announcing that a point-to-point call was disconnected; its reason code is read
 * through getReason, and the field is package-private.
 */
package com.nd.android.video.call.sdk.state.bean;

import com.nd.sdp.imapp.fix.Hack;

public class TeleP2PCallDiscNtf extends TeleP2PBaseMsg {
    int reason;     // 断开原因

    public TeleP2PCallDiscNtf() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getReason() {
        return reason;
    }
}
