/*
 * Unchecked exception for server-side errors that can carry an ErrorEntry with the server's error
 * details. Only the three-argument constructor sets that entry.
 */
package com.nd.hy.android.share.request.exception;

import com.nd.hy.android.share.request.common.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 系统内部错误
 *
 */
public class InternalServerException extends RuntimeException {

	private static final long serialVersionUID = -2864144781052584519L;
	public static final int ERROR_CODE = 500;
	private ErrorEntry mErrorEntry;

	public InternalServerException() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public InternalServerException(String message) {
		super(message);
	}

	public InternalServerException(String message,
		ErrorEntry errorEntry, Throwable cause) {
		super(message, cause);
		this.mErrorEntry = errorEntry;
	}

	public InternalServerException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Falls back to -1 when no ErrorEntry was supplied, as after the message-only constructor.
	 * This fallback differs from ERROR_CODE, which stays 500.
	 */
	public Integer getCode(){
		return mErrorEntry != null ? mErrorEntry.getCode() : Integer.valueOf(-1);
	}

	public ErrorEntry getErrorEntry() {
		return mErrorEntry;
	}
}
