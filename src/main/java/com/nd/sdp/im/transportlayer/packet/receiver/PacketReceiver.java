package com.nd.sdp.im.transportlayer.packet.receiver;

import com.nd.sdp.imapp.fix.Hack;

public class PacketReceiver {

    public PacketReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
