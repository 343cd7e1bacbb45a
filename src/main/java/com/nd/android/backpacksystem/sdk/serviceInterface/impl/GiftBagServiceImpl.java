package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.serviceInterface.IGiftBagService;
import com.nd.sdp.imapp.fix.Hack;

public class GiftBagServiceImpl implements IGiftBagService {

    public GiftBagServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
