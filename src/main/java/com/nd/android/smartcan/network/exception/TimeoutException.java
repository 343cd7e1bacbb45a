package com.nd.android.smartcan.network.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Thrown when the connection or read timed out.
 */
public class TimeoutException extends PerformException {

	public TimeoutException() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
