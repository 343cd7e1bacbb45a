package com.nd.module_cloudalbum.sdk.cache;

import com.nd.sdp.imapp.fix.Hack;

public class CatalogCache {

    public CatalogCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
