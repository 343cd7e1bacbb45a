package com.nd.sdp.im.transportlayer.protocol;

import com.nd.sdp.imapp.fix.Hack;

public class ConnectTask {

    public ConnectTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
