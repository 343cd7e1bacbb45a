/*
 * Unchecked exception wrapping the ErrorEntry parsed from an HTTP error body, using the entry's
 * message as its own message.
 */
package com.nd.hy.android.e.exam.center.data.exception;

import android.support.annotation.NonNull;

import com.nd.hy.android.e.exam.center.data.service.api.ErrorEntry;

public class InternalServerException extends RuntimeException {
    private ErrorEntry mErrorEntry;

    public InternalServerException(@NonNull ErrorEntry errorEntry) {
        super(errorEntry.getMessage());
        mErrorEntry = errorEntry;
    }

    public String getCode() {
        // Falls back to "-1" when no entry is held.
        return mErrorEntry != null ? mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
