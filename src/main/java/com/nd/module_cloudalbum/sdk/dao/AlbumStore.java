package com.nd.module_cloudalbum.sdk.dao;

import com.nd.sdp.imapp.fix.Hack;

public class AlbumStore {

    public AlbumStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
