package com.nd.android.backpacksystem.sdk.util;

import com.nd.sdp.imapp.fix.Hack;

public class ConstDefine {

    public ConstDefine() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
