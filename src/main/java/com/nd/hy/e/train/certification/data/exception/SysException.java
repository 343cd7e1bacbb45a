/*
 * Exception meant to be passed up to the system layer. It is a HermesException subtype, and its
 * constructors forward an optional message and cause to the parent unchanged.
 */
package com.nd.hy.e.train.certification.data.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 抛给系统层的异常
 */
public class SysException extends HermesException {
    public SysException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SysException(String detailMessage) {
        super(detailMessage);
    }

    public SysException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SysException(Throwable throwable) {
        super(throwable);
    }
}
