package com.nd.sdp.ele.android.video.core.listener;

/**
 * Told when a player stopped with stopAsync has released its engine.
 */
public interface OnVideoPlayerReleaseListener {

    void released();
}
