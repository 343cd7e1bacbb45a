package com.nd.sdp.transport.tcp.heartbeat;

import com.nd.sdp.imapp.fix.Hack;

public class HeartbeatTask {

    public HeartbeatTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
