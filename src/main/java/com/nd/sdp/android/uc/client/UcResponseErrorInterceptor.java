package com.nd.sdp.android.uc.client;

/**
 * Lets the caller take over UC error handling; returning true stops the default handling.
 */
public interface UcResponseErrorInterceptor {
    boolean onAuthInvalidToken();
}
