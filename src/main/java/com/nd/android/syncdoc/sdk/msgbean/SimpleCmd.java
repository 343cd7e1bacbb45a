package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

/** Reads only the cmd of an incoming message, to route it. */
public class SimpleCmd {
    private String cmd;

    public SimpleCmd() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCmd() {
        return cmd;
    }
}
