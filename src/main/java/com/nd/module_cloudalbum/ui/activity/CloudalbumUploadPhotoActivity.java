package com.nd.module_cloudalbum.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

public class CloudalbumUploadPhotoActivity {

    public CloudalbumUploadPhotoActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
