/*
 * Subtype of BizException for empty data, so handlers that catch BizException also catch it. Each
 * constructor passes its arguments straight to the matching parent constructor.
 */
package com.nd.hy.android.share.request.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 空数据异常
 *
 */
public class EmptyDataException extends BizException {

	public EmptyDataException() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public EmptyDataException(String message) {
		super(message);
	}

	public EmptyDataException(String message, Throwable cause) {
		super(message, cause);
	}

	public EmptyDataException(Throwable cause) {
		super(cause);
	}


}
