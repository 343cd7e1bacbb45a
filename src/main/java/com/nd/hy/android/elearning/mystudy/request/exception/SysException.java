/*
 * HermesException subclass with no state of its own; its four constructors forward message and
 * cause, so every other behaviour comes from HermesException.
 */
package com.nd.hy.android.elearning.mystudy.request.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

public class SysException extends HermesException {

	public SysException() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SysException(String message,Throwable throwable) {
		super(message, throwable);
	}

	public SysException(String message) {
		super(message);
	}

	public SysException(Throwable throwable) {
		super(throwable);
	}
}
