package com.nd.module_cloudalbum.ui.constants;

import com.nd.sdp.imapp.fix.Hack;

public class OrderTypePhotos {

    public OrderTypePhotos() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
