/*
 * Accept notification: the base header plus the accepting side's call id, which TelecomMsgFactory
 * sets from its own call id.
 */
package com.nd.android.video.call.sdk.state.bean;

import com.nd.sdp.imapp.fix.Hack;

public class TeleP2PCallAcceptNtf extends TeleP2PBaseMsg {
    String callid;

    public TeleP2PCallAcceptNtf() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }
}
