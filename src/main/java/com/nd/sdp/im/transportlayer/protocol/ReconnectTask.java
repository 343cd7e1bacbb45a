package com.nd.sdp.im.transportlayer.protocol;

import com.nd.sdp.imapp.fix.Hack;

public class ReconnectTask {

    public ReconnectTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
