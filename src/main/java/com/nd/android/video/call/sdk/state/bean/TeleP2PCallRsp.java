/*
 * A point-to-point call response whose result code is read through getResult; the meaning of the
 * code is given on the field.
 */
package com.nd.android.video.call.sdk.state.bean;

import com.nd.sdp.imapp.fix.Hack;

public class TeleP2PCallRsp extends TeleP2PBaseMsg {
    int result;     // 1 accepted, 2 busy, other refused

    public TeleP2PCallRsp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getResult() {
        return result;
    }
}
