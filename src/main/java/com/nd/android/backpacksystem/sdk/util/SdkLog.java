package com.nd.android.backpacksystem.sdk.util;

import com.nd.sdp.imapp.fix.Hack;

public class SdkLog {

    public SdkLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
