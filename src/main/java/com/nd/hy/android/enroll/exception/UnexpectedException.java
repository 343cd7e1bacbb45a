/*
 * Unchecked exception extending RuntimeException directly rather than ShowToastException.
 */
package com.nd.hy.android.enroll.exception;

/**
 * 非预期异常
 */
public class UnexpectedException extends RuntimeException{

	public UnexpectedException() {
		super();
	}

	public UnexpectedException(String message) {
		super(message);
	}
}
