package com.nd.sdp.im.transportlayer.listener;

/**
 * The connection as the login packet and the auth providers see it.
 */
public interface ConnectionListener extends com.nd.sdp.im.transportlayer.connection.ConnectionListener {
    long getSessionId();

    void scheduleReconnect(long interval);

    boolean isKickedOffline();

    void onLoginSuccess();

    void onLoginFailed();

    void onLoginDenied();

    void onKickedOffline();
}
