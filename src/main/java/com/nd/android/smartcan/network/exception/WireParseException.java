package com.nd.android.smartcan.network.exception;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

/**
 * Thrown when a DNS answer is malformed.
 */
public class WireParseException extends IOException {

	public WireParseException(String message) {
		super(message);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
