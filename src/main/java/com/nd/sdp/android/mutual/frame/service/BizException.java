/*
 * An exception for failed requests that keeps its own message and an optional numeric code. Only
 * the code-and-message constructor sets the code, and it puts in a default text when the message
 * is null.
 */
package com.nd.sdp.android.mutual.frame.service;

import com.nd.hy.android.hermes.frame.exception.CustomRequestException;

public class BizException extends CustomRequestException {


	private static final String DEFAULT_MESSAGE = "操作失败，请重试";
	private int code;
	private String message;

    public BizException() {
    }
	
    public BizException(int code, String msg) {
    	super();
    	this.code = code;
    	this.message = (msg == null ? DEFAULT_MESSAGE : msg);
    }

    public BizException(String message) {
        super(message);
        this.message = message;
    }

    public BizException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }

    public BizException(Throwable cause) {
        super(cause);
    }

    public int getCode() {
		return code;
	}

	/**
	 * Returns the local field, not the superclass message, so the no-argument and cause-only
	 * constructors give null.
	 */
	@Override
    public String getMessage(){
		return message;
	}
}
