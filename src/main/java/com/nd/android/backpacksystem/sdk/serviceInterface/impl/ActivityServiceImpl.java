/*
 * Implements IActivityService, which declares no methods, so an instance carries no behaviour and
 * no state.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.serviceInterface.IActivityService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * No calls yet.
 */
public class ActivityServiceImpl implements IActivityService {

    public ActivityServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
