/*
 * Runtime exception for server-side failures that can carry an ErrorEntry with the server's error
 * details; only the three-argument constructor attaches one.
 */
package com.nd.sdp.android.module.mutual.manager.base;

public class InternalServerException extends RuntimeException{
    public static final int ERROR_CODE = 500;//服务端错误的表示
    private ErrorEntry mErrorEntry;

    public InternalServerException() {
        super();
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


    public Integer getCode() {
        // Falls back to -1 when no ErrorEntry was attached, as after new
        // InternalServerException("msg").
        return mErrorEntry != null ? mErrorEntry.getCode() : Integer.valueOf(-1);
    }

    public ErrorEntry getErrorEntry(){
        return mErrorEntry;
    }
}
