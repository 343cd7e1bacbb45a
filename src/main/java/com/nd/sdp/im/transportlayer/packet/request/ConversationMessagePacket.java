package com.nd.sdp.im.transportlayer.packet.request;

import com.nd.sdp.imapp.fix.Hack;

public class ConversationMessagePacket {

    public ConversationMessagePacket() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
