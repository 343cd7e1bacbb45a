package com.nd.module_cloudalbum.sdk.sync.file;

import com.nd.sdp.imapp.fix.Hack;

public class SyncIdUtil {

    public SyncIdUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
