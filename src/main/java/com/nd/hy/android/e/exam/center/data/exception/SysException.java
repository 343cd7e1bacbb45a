/*
 * HermesException subclass that BasicErrorHandler raises for CONVERSION errors, and for UNEXPECTED
 * or any other kind, each with its own localized message.
 */
package com.nd.hy.android.e.exam.center.data.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

public class SysException extends HermesException {
    public SysException() {
    }

    public SysException(String detailMsg) {
        super(detailMsg);
    }

    public SysException(String detailMsg, Throwable throwable) {
        super(detailMsg, throwable);
    }

    public SysException(Throwable throwable) {
        super(throwable);
    }
}
