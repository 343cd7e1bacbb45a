/*
 * Contract for sending one NetworkRequest and getting back the Apache HttpResponse. Failure is
 * reported as PerformException.
 */
package com.nd.android.smartcan.network;

import com.nd.android.smartcan.network.exception.PerformException;

import org.apache.http.HttpResponse;

/**
 * Performs one HTTP request.
 */
public interface NetworkClient {

	HttpResponse performRequest(NetworkRequest request) throws PerformException;
}
