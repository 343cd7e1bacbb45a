package com.nd.sdp.android.uc.client;

import retrofit.client.Request;

/**
 * Lets the caller change a request before the UC headers are added.
 */
public interface UcRequestInterceptor {
    Request interceptUcRequest(Request request);
}
