package com.nd.sdp.im.transportlayer.queue;

import com.nd.sdp.imapp.fix.Hack;

public class SendQueue {

    public SendQueue() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
