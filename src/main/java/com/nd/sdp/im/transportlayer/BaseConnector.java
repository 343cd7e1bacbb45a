package com.nd.sdp.im.transportlayer;

import com.nd.sdp.imapp.fix.Hack;

public class BaseConnector {

    public BaseConnector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
