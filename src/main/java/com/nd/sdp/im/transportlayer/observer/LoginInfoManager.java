package com.nd.sdp.im.transportlayer.observer;

import com.nd.sdp.imapp.fix.Hack;

public class LoginInfoManager {


    public LoginInfoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
