/*
 * Turns each playback event from an AudioPlayManager (start, stop and completion) into a full
 * notifyDataSetChanged on the owning ForwardMessageAdapter, so audio items redraw their playing or
 * stopped state.
 */
package com.nd.module_im.im.adapter;

import com.nd.module_im.common.helper.AudioPlayManager;
import com.nd.sdp.imapp.fix.Hack;

class AudioPlayStateListener implements AudioPlayManager.PlayListener {

    final ForwardMessageAdapter outerAdapter;

    AudioPlayStateListener(ForwardMessageAdapter forwardMessageAdapter) {
        this.outerAdapter = forwardMessageAdapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onStartPlay() {
        this.outerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStopPlay() {
        this.outerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCompletePlay() {
        this.outerAdapter.notifyDataSetChanged();
    }
}
