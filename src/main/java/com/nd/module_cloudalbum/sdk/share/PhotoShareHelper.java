package com.nd.module_cloudalbum.sdk.share;

import com.nd.sdp.imapp.fix.Hack;

public class PhotoShareHelper {

    public PhotoShareHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
