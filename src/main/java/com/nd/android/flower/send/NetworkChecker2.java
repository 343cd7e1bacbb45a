package com.nd.android.flower.send;

import com.nd.sdp.imapp.fix.Hack;

public class NetworkChecker2 {

    public NetworkChecker2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
