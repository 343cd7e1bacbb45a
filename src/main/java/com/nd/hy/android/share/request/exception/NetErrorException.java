/*
 * Unchecked exception for network failures. getCode always reports 400, because the status field
 * is set only from ERROR_CODE.
 */
package com.nd.hy.android.share.request.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 网络错误
 */
public class NetErrorException extends RuntimeException {

	public static final int ERROR_CODE = 400;
	private Integer mStatus = ERROR_CODE;
	
	public NetErrorException(String message, Throwable throwable) {
		super(message, throwable);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	
	public Integer getCode() {
		return mStatus;
	}

}
