package com.nd.sdp.transport.tcp.session;

import com.nd.sdp.imapp.fix.Hack;

public class SessionObserver {

    public SessionObserver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
