/*
 * Unchecked exception for business failures. The interceptor in EleShareDataModule throws it with
 * a localized message when no app key is set.
 */
package com.nd.hy.android.share.request.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 业务异常
 *
 */
public class BizException extends RuntimeException {

	public BizException() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public BizException(String message) {
		super(message);
	}

	public BizException(String message, Throwable cause) {
		super(message, cause);
	}

	public BizException(Throwable cause) {
		super(cause);
	}

}
