/*
 * Runtime exception for network failures; getCode always reports 400, since mStatus is fixed at
 * ERROR_CODE and never reassigned.
 */
package com.nd.sdp.android.module.mutual.manager.base;

public class NetErrorException extends RuntimeException{
    public static final int ERROR_CODE = 400;
    private Integer mStatus = ERROR_CODE;


    public NetErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public Integer getCode() {
        return mStatus;
    }
}
