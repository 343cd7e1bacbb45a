/*
 * Unchecked base class extended by NetErrorException, InternalServerException and SysException;
 * each constructor passes its arguments straight to RuntimeException.
 */
package com.nd.hy.android.enroll.exception;

/**
 * 消息提示异常
 */
public class ShowToastException extends RuntimeException{

	public ShowToastException() {
		super();
	}

	public ShowToastException(String message) {
		super(message);
	}

	public ShowToastException(String message, Throwable cause) {
		super(message, cause);
	}

	public ShowToastException(Throwable cause) {
		super(cause);
	}

}
