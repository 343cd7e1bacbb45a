/*
 * Listener told whether a speaker change succeeded; it is registered through
 * ITelCallManager.addDeviceEventListener.
 */
package com.nd.android.video.sdk.event;

public interface IDeviceEvent {

    void onSpeakChangeEvent(boolean success);
}
