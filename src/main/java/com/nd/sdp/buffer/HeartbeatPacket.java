package com.nd.sdp.buffer;

import com.nd.sdp.imapp.fix.Hack;

public class HeartbeatPacket {

    public HeartbeatPacket() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
