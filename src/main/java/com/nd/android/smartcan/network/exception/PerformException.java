/*
 * Base failure of a network request that can carry the HttpResponse. Each constructor sets the
 * final response field exactly once. The forms given only a message, only a cause or nothing store
 * null.
 */
package com.nd.android.smartcan.network.exception;

import com.nd.sdp.imapp.fix.Hack;

import org.apache.http.HttpResponse;

/**
 * Base of the failures of a network request; holds the response when one was received.
 */
public class PerformException extends Exception {

	private final HttpResponse response;

	public PerformException() {
		response = null;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public PerformException(HttpResponse response) {
		this.response = response;
	}

	public PerformException(String message) {
		super(message);
		response = null;
	}

	public PerformException(Throwable cause) {
		super(cause);
		response = null;
	}

	public PerformException(HttpResponse response, Throwable cause) {
		super(cause);
		this.response = response;
	}

	/**
	 * Null unless the response, or the response-and-cause, constructor was used.
	 */
	public HttpResponse getResponse() {
		return response;
	}
}
