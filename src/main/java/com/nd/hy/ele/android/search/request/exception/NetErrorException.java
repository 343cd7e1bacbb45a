/*
 * Unchecked network failure that wraps a message and a cause and has a fixed code.
 */
package com.nd.hy.ele.android.search.request.exception;

@SuppressWarnings("serial")
public class NetErrorException extends RuntimeException {
    public static final int ERROR_CODE = 400;
    /**
     * Never reassigned, so getCode always returns 400.
     */
    private Integer mStatus = ERROR_CODE;

    public NetErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public Integer getCode() {
        return mStatus;
    }
}
