package com.nd.module_cloudalbum.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

public class AlbumOwner {

    public AlbumOwner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
