package com.nd.module_cloudalbum.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

public class CloudalbumMainActivity {

    public CloudalbumMainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
