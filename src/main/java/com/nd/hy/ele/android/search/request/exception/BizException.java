/*
 * Unchecked exception for business-level failures. Its four constructors pass message and cause
 * straight to RuntimeException, and EmptyDataException builds on it.
 */
package com.nd.hy.ele.android.search.request.exception;

@SuppressWarnings("serial")
public class BizException extends RuntimeException {
    public BizException(String message) {
        super(message);
    }

    public BizException(Throwable cause) {
        super(cause);
    }

    public BizException(String message, Throwable cause) {
        super(message, cause);
    }

    public BizException() {
        super();
    }
}
