/*
 * Unchecked exception that keeps the server's parsed ErrorEntry beside the usual message and
 * cause, so handlers can read the error code.
 */
package com.nd.hy.android.elearning.compulsorynew.data.common;

import com.nd.hy.android.elearning.compulsorynew.data.excption.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A 500 answer whose body parsed as an ErrorEntry.
 */
public class InternalServerException extends RuntimeException {
    private ErrorEntry mErrorEntry;

    public InternalServerException(String message, ErrorEntry errorEntry, Throwable cause) {
        super(message, cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mErrorEntry = errorEntry;
    }

    /**
     * Null when the exception was constructed with a null entry.
     */
    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
