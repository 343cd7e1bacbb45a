/*
 * Listener for a call identified by callId: connect, incoming, answer, termination with reason and
 * display name, peer video mute, and network status given separately for video and audio; it is
 * registered through ITelCallManager.addTelCallListener.
 */
package com.nd.android.video.sdk.event;

/** Point-to-point call events of the media SDK. */
public interface ITelCallEvent {

    void onConnectEvent(String callId);

    void onIncomingEvent(String callId);

    void onAnswerEvent(String callId);

    void onTermedEvent(String callId, int termReason, String displayName);

    void onTelCallEvent(String callId);

    void onDidTermEvent(String callId, String displayName);

    void onPeerMuteVideoEvent(String callId, boolean isAvailable);

    void onNetStaChanged(boolean video, int status);
}
