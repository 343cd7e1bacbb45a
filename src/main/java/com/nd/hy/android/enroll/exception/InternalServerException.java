/*
 * Exception for server-side errors, optionally carrying an ErrorEntry whose code getCode exposes;
 * it extends ShowToastException.
 */
package com.nd.hy.android.enroll.exception;

import com.nd.hy.android.http.log.modle.ErrorEntry;

/**
 *  服务器内部错误异常
 */
public class InternalServerException extends ShowToastException{
	
	public InternalServerException() {
		super();
	}

	public InternalServerException(String message) {
		super(message);
	}

	public InternalServerException(String message, ErrorEntry errorEntry, Throwable cause) {
		super(message, cause);
		// Only this constructor stores an ErrorEntry; the others leave it null, so getCode returns
		// an empty string.
		this.mErrorEntry = errorEntry;
	}

	public InternalServerException(Throwable cause) {
		super(cause);
	}
	
	private ErrorEntry mErrorEntry;
	/**
	 * 服务器内部错误的错误码
	 */
	public static final int ERROR_CODE = 500;
	
	/**
	 * @return 业务错误码，无错误信息时为空字符串
	 */
	public String getCode() {
		return mErrorEntry != null ? mErrorEntry.getCode() : "";
	}

	public ErrorEntry getErrorEntry() {
		return mErrorEntry;
	}
}
