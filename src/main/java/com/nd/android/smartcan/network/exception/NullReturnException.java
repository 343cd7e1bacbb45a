package com.nd.android.smartcan.network.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Thrown when an answer was expected but none came.
 */
public class NullReturnException extends PerformException {

	public NullReturnException(String message) {
		super(message);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
