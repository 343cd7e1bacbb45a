/*
 * Checked exception that carries an int error code and an optional wrapped Exception beside its
 * message; the two-argument constructor passes a null wrapped exception.
 */
package com.nd.smartcan.datalayer.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * <code>SdkException</code>
 *
 * @Description 自定义系统异常
 */
public class SdkException extends Exception {

	/**
	 * 系统码段：100
	 */
	public static final int SYSTEM_CODE_SEGMENT = 100;
	
	/** 缓存无法取到数据的错误码*/
	public static final int CACHE_NOT_RESULT = 20;

	/**
	 * 服务器错误
	 */
	public static final int SERVER_ERROR = 21;

	private static final long serialVersionUID = 1L;

	public int code;
	
	/**
	 * Kept apart from Throwable's cause: super(msg) never receives ex, so getCause() does not
	 * return it and callers must use getException().
	 */
	private Exception mException;

	public SdkException(int code, String msg) {
		this(code, msg, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SdkException(int code, String msg, Exception ex) {
		super(msg);
		this.code = code;
		mException = ex;
	}

	public int getCode() {
		return code;
	}

	public Exception getException() {
		return mException;
	}
}
