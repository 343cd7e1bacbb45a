package com.nd.sdp.ele.android.video.engine.model;

/**
 * Player state; the int sub-state tells the engine event that led to it.
 */
public enum VideoState {
    Preparing,
    Prepare,
    Playing,
    Pause,
    Finish;

    private int mVideoState;

    public int getVideoState() {
        return mVideoState;
    }

    public void setVideoState(int videoState) {
        mVideoState = videoState;
    }
}
