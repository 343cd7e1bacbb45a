package com.nd.module_cloudalbum.ui.util;

import com.nd.sdp.imapp.fix.Hack;

public class DisplayUtils {

    public DisplayUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
