/*
 * Callback for an asynchronous sign-in, which ends in success with the user, failure, or
 * cancellation.
 */
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;

/**
 * Result of an asynchronous sign-in.
 */
public interface LoginCallback {
    void onSuccess(CurrentUser currentUser);

    void onFailed(AccountException exception);

    void onCanceled();
}
