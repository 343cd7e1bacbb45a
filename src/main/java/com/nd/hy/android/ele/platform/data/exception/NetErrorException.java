/*
 * Toast-level unchecked exception for network failures that carries a fixed status code.
 */
package com.nd.hy.android.ele.platform.data.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * @desc Net Error exception
 */
public class NetErrorException extends ShowToastException {

    public static final int ERROR_CODE = 400;
    /**
     * Set from ERROR_CODE after super() runs and never reassigned, so getCode() always returns
     * 400.
     */
    private Integer mStatus = ERROR_CODE;

    public NetErrorException(String message, Throwable cause) {
        super(message, cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getCode() {
        return mStatus;
    }
}
