package com.nd.android.storesdk.common;

import com.nd.sdp.imapp.fix.Hack;

public class ToolUtils {

    public ToolUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
