package com.nd.module_cloudalbum.sdk.sync.dao;

import com.nd.sdp.imapp.fix.Hack;

public class AlbumPhotoCounter {

    public AlbumPhotoCounter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
