package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.serviceInterface.IItemTypeService;
import com.nd.sdp.imapp.fix.Hack;

public class ItemTypeServiceImpl implements IItemTypeService {

    public ItemTypeServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
