/*
 * Failure that is neither a network nor an HTTP problem. BasicErrorHandler creates it with a
 * localized data-error message for the remaining Retrofit kinds, such as conversion errors.
 */
package com.nd.ele.android.coin.certificate.data.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 系统异常
 */
public class SysException extends HermesException {

    public SysException() {
        super();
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
