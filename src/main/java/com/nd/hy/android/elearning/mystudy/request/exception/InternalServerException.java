/*
 * Unchecked exception that can carry an ErrorEntry, with ERROR_CODE fixed at 500. Only the
 * three-argument constructor stores an entry; the other three constructors leave it null.
 */
package com.nd.hy.android.elearning.mystudy.request.exception;

import com.nd.hy.android.elearning.mystudy.request.common.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

public class InternalServerException extends RuntimeException {
    /**
     * 服务器内部错误
     */
    public static final int ERROR_CODE = 500;
    private static final long serialVersionUID = -2864144781052584519L;

    /**
     * Remains null unless the three-argument constructor was used.
     */
    private ErrorEntry mErrorEntry;

    public InternalServerException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public InternalServerException(String detailMessage) {
        super(detailMessage);
    }

    public InternalServerException(String detailMessage, ErrorEntry errorEntry, Throwable throwable) {
        super(detailMessage, throwable);
        this.mErrorEntry = errorEntry;
    }

    public InternalServerException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Reports the entry's code, or -1 when no entry was stored; for example new
     * InternalServerException("x").getCode() gives -1, not ERROR_CODE.
     */
    public Integer getCode() {
        return mErrorEntry != null ? mErrorEntry.getCode() : Integer.valueOf(-1);
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }

}
