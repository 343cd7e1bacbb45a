package com.nd.sdf.activityui.ui.uiInterface;

/**
 * Hears the network come up (Wi-Fi or mobile) or go away.
 */
public interface INetStateChangeCallback {
    void afterWifiConnected();

    void afterMobileConnected();

    void netIsNotAvailable();
}
