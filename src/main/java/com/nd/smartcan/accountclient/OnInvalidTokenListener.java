package com.nd.smartcan.accountclient;

/**
 * Told when the server rejects the token and the sign-in has been cleared.
 */
public interface OnInvalidTokenListener {
    void onInvalidToken();
}
