/*
 * Root checked exception that the connection, data and custom-request exceptions extend, so one
 * catch of this type handles all of them; each constructor only forwards to Exception.
 */
package com.nd.hy.android.hermes.frame.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 业务异常基类
 */
public class HermesException extends Exception {
{
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HermesException() {
    }

    public HermesException(final String detailMessage) {
        super(detailMessage);
    }

    public HermesException(final String detailMessage, final Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HermesException(final Throwable throwable) {
        super(throwable);
    }
}
