package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.serviceInterface.IFlowerService;
import com.nd.sdp.imapp.fix.Hack;

public class FlowerServiceImpl implements IFlowerService {

    public FlowerServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
