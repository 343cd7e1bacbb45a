package com.nd.module_cloudalbum.sdk.sync.exception;

import com.nd.sdp.imapp.fix.Hack;

public class UserCancelSyncException {

    public UserCancelSyncException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
