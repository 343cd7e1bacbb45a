package com.nd.module_im.common.helper;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The callback of an audio clip not bound to a message: there is no message to record the playback
 * state on, so state changes are dropped.
 */
class DefaultPlayStateCallback implements AudioItem.PlayStateCallback {

    final AudioItem owner;

    DefaultPlayStateCallback(AudioItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayStop() {
    }

    @Override
    public void onPlayCompletion() {
    }
}
