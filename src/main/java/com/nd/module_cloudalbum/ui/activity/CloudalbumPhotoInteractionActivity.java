package com.nd.module_cloudalbum.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

public class CloudalbumPhotoInteractionActivity {

    public CloudalbumPhotoInteractionActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
