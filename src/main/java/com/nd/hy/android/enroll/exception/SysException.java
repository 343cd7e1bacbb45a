/*
 * Unchecked system exception; a ShowToastException subclass whose constructors only pass their
 * arguments to the parent.
 */
package com.nd.hy.android.enroll.exception;

/**
 * 系统异常
 */
public class SysException extends ShowToastException{

	public SysException() {
		super();
	}

	public SysException(String message) {
		super(message);
	}

	public SysException(String message, Throwable cause) {
		super(message, cause);
	}

	public SysException(Throwable cause) {
		super(cause);
	}

}
