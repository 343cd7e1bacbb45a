package com.nd.module_cloudalbum.sdk.common.db;

import com.nd.sdp.imapp.fix.Hack;

public class PilotDbHelper {

    public PilotDbHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
