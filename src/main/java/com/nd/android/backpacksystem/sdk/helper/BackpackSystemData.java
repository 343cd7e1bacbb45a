package com.nd.android.backpacksystem.sdk.helper;

import com.nd.sdp.imapp.fix.Hack;

public class BackpackSystemData {

    public BackpackSystemData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
