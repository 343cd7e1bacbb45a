package com.nd.module_cloudalbum.sdk.sync.exception;

import com.nd.sdp.imapp.fix.Hack;

public class AlbumSyncFailureException {

    public AlbumSyncFailureException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
