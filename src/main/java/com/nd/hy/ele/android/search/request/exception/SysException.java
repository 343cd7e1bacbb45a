/*
 * Extends HermesException with four constructors that forward an optional message and cause. The
 * empty one relies on the parent's no-argument constructor.
 */
package com.nd.hy.ele.android.search.request.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

@SuppressWarnings("serial")
public class SysException extends HermesException {
    public SysException() {
    }

    public SysException(String message) {
        super(message);
    }

    public SysException(Throwable cause) {
        super(cause);
    }

    public SysException(String message, Throwable cause) {
        super(message, cause);
    }
}
