package com.nd.module_cloudalbum.sdk.config;

import com.nd.sdp.imapp.fix.Hack;

public class JsonUtils2 {

    public JsonUtils2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
