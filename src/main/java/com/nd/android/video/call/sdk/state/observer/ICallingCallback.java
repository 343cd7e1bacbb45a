package com.nd.android.video.call.sdk.state.observer;

/** Told when a peer's call request arrives. */
public interface ICallingCallback {

    void rcvCalling(String uid, String peerUid, int type);
}
