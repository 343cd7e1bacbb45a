package com.nd.sdp.im.transportlayer.connection;

import com.nd.sdp.imapp.fix.Hack;

public class ConnectionListener {

    public ConnectionListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
