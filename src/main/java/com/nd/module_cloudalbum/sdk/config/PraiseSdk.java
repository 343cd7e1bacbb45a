package com.nd.module_cloudalbum.sdk.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 点赞接口
 */
public class PraiseSdk {

    public PraiseSdk() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The praise calls, as the remote PraiseService makes them.
     */
    public static class PraiseService extends com.nd.module_cloudalbum.sdk.remote.PraiseService {
    }
}
