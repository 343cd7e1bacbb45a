/*
 * Subclass of BizException, so a catch of BizException also catches it. All four constructors
 * forward message and cause unchanged and add no fields.
 */
package com.nd.hy.ele.android.search.request.exception;

@SuppressWarnings("serial")
public class EmptyDataException extends BizException {
    public EmptyDataException(String message) {
        super(message);
    }

    public EmptyDataException(Throwable cause) {
        super(cause);
    }

    public EmptyDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public EmptyDataException() {
        super();
    }
}
