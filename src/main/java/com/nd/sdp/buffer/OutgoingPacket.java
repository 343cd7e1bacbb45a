package com.nd.sdp.buffer;

import com.nd.sdp.imapp.fix.Hack;

public class OutgoingPacket {

    public OutgoingPacket() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
