/*
 * Unchecked exception that carries only a message, passed straight to RuntimeException.
 */
package com.nd.smartcan.datalayer.exception;

import com.nd.sdp.imapp.fix.Hack;

public class SdkRuntimeException extends RuntimeException {

	private static final long serialVersionUID = -5180433861797658894L;

	public SdkRuntimeException(String msg) {
		super(msg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
