package com.nd.sdp.buffer;

import com.nd.sdp.imapp.fix.Hack;

public class PacketProcessor {

    public PacketProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
