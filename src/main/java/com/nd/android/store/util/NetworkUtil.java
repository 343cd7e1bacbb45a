package com.nd.android.store.util;

import com.nd.sdp.imapp.fix.Hack;

public class NetworkUtil {

    public NetworkUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
