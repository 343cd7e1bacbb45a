package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.accountclient.CurrentUser;

/**
 * Result of an SSO sign-in, delivered by broadcast.
 */
public interface ILoginCallback {
    void onLoginSuccess(CurrentUser user);

    void onLoginFail(String errorCode);

    void onLoginCancel();
}
