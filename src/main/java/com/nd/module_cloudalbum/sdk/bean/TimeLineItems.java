package com.nd.module_cloudalbum.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

public class TimeLineItems {

    public TimeLineItems() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
