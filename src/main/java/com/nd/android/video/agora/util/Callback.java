package com.nd.android.video.agora.util;

/** Call state callbacks driven by the engine's event handler. */
public interface Callback {

    void callDelegateConnecting();

    void callDelegateIncoming(String channel, boolean isVideo, String callId);

    void callDelegateOutgoing(String channel);

    void callDelegateTalking(int state);

    void callDelegateTermed();
}
