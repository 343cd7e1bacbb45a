package com.nd.module_cloudalbum.sdk.sync.model;

import com.nd.sdp.imapp.fix.Hack;

public class PhotoBulk {

    public PhotoBulk() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
