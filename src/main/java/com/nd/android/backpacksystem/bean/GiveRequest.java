package com.nd.android.backpacksystem.bean;

import com.nd.sdp.imapp.fix.Hack;

public class GiveRequest {

    public GiveRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
