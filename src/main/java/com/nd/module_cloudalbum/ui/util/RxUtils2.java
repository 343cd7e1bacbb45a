package com.nd.module_cloudalbum.ui.util;

import com.nd.sdp.imapp.fix.Hack;

public class RxUtils2 {

    public RxUtils2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
