package com.nd.module_cloudalbum.sdk.config;

import com.nd.sdp.imapp.fix.Hack;

public class SdkInitializer {

    public SdkInitializer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
