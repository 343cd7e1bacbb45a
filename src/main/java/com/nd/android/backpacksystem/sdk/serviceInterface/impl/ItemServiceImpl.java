package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.serviceInterface.IItemService;
import com.nd.sdp.imapp.fix.Hack;

public class ItemServiceImpl implements IItemService {

    public ItemServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
