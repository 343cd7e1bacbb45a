package com.nd.sdp.transport.session;

import com.nd.sdp.imapp.fix.Hack;

public class DefaultHeartbeatConfig {

    public DefaultHeartbeatConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
