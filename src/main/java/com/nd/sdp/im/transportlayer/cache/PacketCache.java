package com.nd.sdp.im.transportlayer.cache;

import com.nd.sdp.imapp.fix.Hack;

public class PacketCache {

    public PacketCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
