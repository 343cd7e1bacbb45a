package com.nd.module_cloudalbum.sdk.config;

import com.nd.sdp.imapp.fix.Hack;

public class PraiseSdk {

    public PraiseSdk() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface PraiseService {
    }
}
