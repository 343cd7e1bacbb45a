/*
 * Unchecked exception for a server 500 response, carrying the parsed ErrorEntry so callers can
 * read its code and details.
 */
package com.nd.hy.e.train.certification.data.exception;

import android.support.annotation.NonNull;

import com.nd.hy.e.train.certification.data.service.api.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 服务器500异常
 */
public class InternalServerException extends RuntimeException {
    private ErrorEntry mErrorEntry;


    public InternalServerException(@NonNull ErrorEntry errorEntry) {
        // The entry's message becomes the exception message, so getMessage returns the server's
        // text.
        super(errorEntry.getMessage());
        mErrorEntry = errorEntry;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return mErrorEntry != null ? mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
