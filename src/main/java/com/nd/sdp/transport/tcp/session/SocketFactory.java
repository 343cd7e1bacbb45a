package com.nd.sdp.transport.tcp.session;

import com.nd.sdp.imapp.fix.Hack;

public class SocketFactory {

    public SocketFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
