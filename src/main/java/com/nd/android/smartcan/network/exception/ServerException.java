package com.nd.android.smartcan.network.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Thrown when the server sent no readable body.
 */
public class ServerException extends PerformException {

	public ServerException() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
