/*
 * Network error exception whose getCode always reports ERROR_CODE, 400.
 */
package com.nd.hy.android.enroll.exception;

/**
 * 网络错误异常
 */
public class NetErrorException extends ShowToastException{
	
	public NetErrorException(String message, Throwable cause) {
		super(message, cause);
	}
	
	private Integer mStatus;
	{
		// The initializer runs before the constructor body, and nothing reassigns mStatus.
		mStatus = ERROR_CODE;
	}
	public Integer getCode() {
		return mStatus;
	}
	
	/**
	 * 网络异常的错误码
	 */
	public static final int ERROR_CODE = 400;
}
