package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.serviceInterface.ISysBussinessService;
import com.nd.sdp.imapp.fix.Hack;

public class SysBuessinessImpl implements ISysBussinessService {

    public SysBuessinessImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
