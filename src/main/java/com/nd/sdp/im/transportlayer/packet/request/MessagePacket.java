package com.nd.sdp.im.transportlayer.packet.request;

import com.nd.sdp.imapp.fix.Hack;

public class MessagePacket {

    public MessagePacket() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
