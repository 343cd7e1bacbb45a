package com.nd.android.store.util;

import com.nd.sdp.imapp.fix.Hack;

public class DisplayUtil {

    public DisplayUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
