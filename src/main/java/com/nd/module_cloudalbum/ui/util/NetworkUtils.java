package com.nd.module_cloudalbum.ui.util;

import com.nd.sdp.imapp.fix.Hack;

public class NetworkUtils {

    public NetworkUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
