/*
 * Carries a received HttpResponse, with or without a cause, up to PerformException, where
 * getResponse returns it; the no-argument form leaves the response null.
 */
package com.nd.android.smartcan.network.exception;

import com.nd.sdp.imapp.fix.Hack;

import org.apache.http.HttpResponse;

/**
 * Thrown for a response whose status is outside 2xx.
 */
public class NetworkException extends PerformException {

	public NetworkException() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NetworkException(HttpResponse response) {
		super(response);
	}

	public NetworkException(HttpResponse response, Throwable cause) {
		super(response, cause);
	}
}
