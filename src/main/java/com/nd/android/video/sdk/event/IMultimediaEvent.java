package com.nd.android.video.sdk.event;

/** Login and connection events of the media SDK. */
public interface IMultimediaEvent {

    void onConnectStatChangedEvent(int status);

    void onErrorEvent(int code);

    void onLoginEvent(int code);

    void onNetworkStatChangeEvent(int status);

    void onloginoutEvent(int code);
}
