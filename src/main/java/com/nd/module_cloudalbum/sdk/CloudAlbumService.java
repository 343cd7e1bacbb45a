package com.nd.module_cloudalbum.sdk;

import com.nd.sdp.imapp.fix.Hack;

public class CloudAlbumService {

    public CloudAlbumService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
