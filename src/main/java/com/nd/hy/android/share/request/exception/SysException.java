/*
 * Places system failures under HermesException rather than RuntimeException, unlike the other
 * exceptions in this package, so they are caught with the framework's exceptions. Each constructor
 * forwards its arguments unchanged.
 */
package com.nd.hy.android.share.request.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 当前程序由于内部意外造成自己不能执行任务或无法通过网络获取服务，不是应用开发者能够解决的
 * 
 * 
 */
public class SysException extends HermesException {

	public SysException() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SysException(String message) {
		super(message);
	}

	public SysException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SysException(Throwable throwable) {
		super(throwable);
	}

}
