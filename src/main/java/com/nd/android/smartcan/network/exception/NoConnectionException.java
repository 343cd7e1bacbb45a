package com.nd.android.smartcan.network.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Thrown when the connection could not be made.
 */
public class NoConnectionException extends PerformException {

	public NoConnectionException(Throwable cause) {
		super(cause);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
