/*
 * Unchecked error that wraps the ErrorEntry a server returned: the entry's message becomes the
 * exception message, and the entry and its code stay readable afterwards.
 */
package com.nd.hy.android.ele.exam.data.exception;

import android.support.annotation.NonNull;

import com.nd.hy.android.ele.exam.data.service.api.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 服务内部错误异常
 */
public class InternalServerException extends RuntimeException {

    private ErrorEntry mErrorEntry;

    public InternalServerException(@NonNull ErrorEntry errorEntry) {
        super(errorEntry.getMessage());
        mErrorEntry = errorEntry;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reports "-1" when no entry is held; otherwise the entry's own code.
     */
    public String getCode() {
        return mErrorEntry != null ? mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
