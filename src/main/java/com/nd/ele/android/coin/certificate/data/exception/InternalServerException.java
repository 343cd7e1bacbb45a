/*
 * Unchecked exception carrying the server's ErrorEntry. Its message is copied from the entry when
 * the exception is built, so changes made to the entry later do not affect getMessage. The
 * constructor reads the entry, so a null entry fails right there.
 */
package com.nd.ele.android.coin.certificate.data.exception;

import android.support.annotation.NonNull;

import com.nd.ele.android.coin.certificate.data.service.api.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 内部服务器异常
 */
public class InternalServerException extends RuntimeException {

    private ErrorEntry mErrorEntry;

    public InternalServerException(@NonNull ErrorEntry entry) {
        super(entry.getMessage());
        mErrorEntry = entry;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return mErrorEntry != null ?
                mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
