/*
 * Unchecked exception that can carry an ErrorEntry beside its message and cause. getCode reads the
 * code from that entry when one is present.
 */
package com.nd.hy.ele.android.search.request.exception;

import com.nd.hy.ele.android.search.request.common.ErrorEntry;

@SuppressWarnings("serial")
public class InternalServerException extends RuntimeException {

    private static final long serialVersionUID = -2864144781052584519L;

    public static final int ERROR_CODE = 500;

    /**
     * Only the three-argument constructor sets this; every other constructor leaves it null.
     */
    private ErrorEntry mErrorEntry;

    public InternalServerException(String message) {
        super(message);
    }

    public InternalServerException(Throwable cause) {
        super(cause);
    }

    public InternalServerException(String message, ErrorEntry errorEntry, Throwable cause) {
        super(message, cause);
        mErrorEntry = errorEntry;
    }

    public InternalServerException() {
        super();
    }

    public Integer getCode() {
        // Yields -1 when no ErrorEntry was attached, so callers need not check the entry first.
        return mErrorEntry != null ? mErrorEntry.getCode() : Integer.valueOf(-1);
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
