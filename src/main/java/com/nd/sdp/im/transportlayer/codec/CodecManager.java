package com.nd.sdp.im.transportlayer.codec;

import com.nd.sdp.imapp.fix.Hack;

public class CodecManager {

    public CodecManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
