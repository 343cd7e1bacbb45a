/*
 * Implements IMessageService with no members beyond its constructor, so an instance carries no
 * state and does no work.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.serviceInterface.IMessageService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * No calls yet.
 */
public class MessageServiceImpl implements IMessageService {

    public MessageServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
