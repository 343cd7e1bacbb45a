package com.nd.sdp.android.uc.client;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;

/**
 * Signs outgoing requests with the UC credentials and handles UC error responses.
 */
public interface UcClientHandler {

    Response checkResponse(Client client, Response response, Request request);

    Request convertToMafRequest(Request request);

    boolean isNewRequest(Request request);

    Request putEmptyBodyIfNecessary(Request request);
}
