/*
 * A runtime exception that wraps a parsed server ErrorEntry. It takes its message from the entry,
 * and getCode exposes the entry's code so callers can branch on it.
 */
package com.nd.sdp.android.opencourses.excption;

import android.support.annotation.NonNull;

import com.nd.hy.android.ele.exam.data.service.api.ErrorEntry;

public class InternalServerException extends RuntimeException {
    private ErrorEntry mErrorEntry;

    /**
     * The entry must be non-null, because its message is read before the field is set.
     */
    public InternalServerException(@NonNull ErrorEntry errorEntry) {
        super(errorEntry.getMessage());
        mErrorEntry = errorEntry;
    }

    public String getCode() {
        return mErrorEntry.getCode();
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
