package com.nd.module_cloudalbum.sdk.model;

import com.nd.sdp.imapp.fix.Hack;

public class ResultPatchPhotoInteractions {

    public ResultPatchPhotoInteractions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
