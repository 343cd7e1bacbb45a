/*
 * Flips the read-after-burn flag of one conversation. It reads the current state from the option
 * and stores the inverse with Remember under the conversation's key. Then it tells the host, if
 * one is set, about the new mode.
 */
package com.nd.module_im.viewInterface.base;

import com.nd.sdp.imapp.fix.Hack;
import com.tumblr.remember.Remember;

import rx.functions.Action0;

/**
 * Toggles the stored read-after-burn flag of a conversation and tells the host.
 */
class BurnAction implements Action0 {
    final BurnOptionImpl option;

    BurnAction(BurnOptionImpl option) {
        this.option = option;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        boolean burn = !option.isBurnEnabled();
        Remember.putBoolean(option.buildBurnKey(option.conversationKey), burn);
        // Without a host the new flag is still stored.
        if (option.store != null) {
            option.store.onBurnModeChanged(burn);
        }
    }
}
