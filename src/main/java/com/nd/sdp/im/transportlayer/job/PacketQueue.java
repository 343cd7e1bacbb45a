package com.nd.sdp.im.transportlayer.job;

import com.nd.sdp.imapp.fix.Hack;

public class PacketQueue {

    public PacketQueue() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
