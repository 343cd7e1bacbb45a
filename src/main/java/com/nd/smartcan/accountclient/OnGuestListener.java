package com.nd.smartcan.accountclient;

/**
 * Told when a guest calls an interface that guests may not use.
 */
public interface OnGuestListener {
    void onGuestAccessDenied();
}
