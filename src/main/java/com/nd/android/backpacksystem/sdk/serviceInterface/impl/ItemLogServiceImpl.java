package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.serviceInterface.IItemLogService;
import com.nd.sdp.imapp.fix.Hack;

public class ItemLogServiceImpl implements IItemLogService {

    public ItemLogServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
