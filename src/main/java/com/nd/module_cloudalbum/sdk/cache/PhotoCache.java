package com.nd.module_cloudalbum.sdk.cache;

import com.nd.sdp.imapp.fix.Hack;

public class PhotoCache {

    public PhotoCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
