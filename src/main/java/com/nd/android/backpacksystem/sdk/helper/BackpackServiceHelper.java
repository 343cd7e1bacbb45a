package com.nd.android.backpacksystem.sdk.helper;

import com.nd.sdp.imapp.fix.Hack;

public class BackpackServiceHelper {

    public BackpackServiceHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
