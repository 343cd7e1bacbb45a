package com.nd.sdp.im.transportlayer.packet;

import com.nd.sdp.imapp.fix.Hack;

public class UriParser {

    public UriParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
