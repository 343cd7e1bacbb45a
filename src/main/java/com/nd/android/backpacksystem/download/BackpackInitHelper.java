package com.nd.android.backpacksystem.download;

import com.nd.sdp.imapp.fix.Hack;

public class BackpackInitHelper {

    public BackpackInitHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
