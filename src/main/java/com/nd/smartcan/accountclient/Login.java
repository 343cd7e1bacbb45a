package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.model.LoginOptions;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Sends a sign-in request body and returns the token answer.
 */
public interface Login {
    LoginResult login(String body, LoginOptions options) throws ResourceException;
}
