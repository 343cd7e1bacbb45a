/*
 * Unchecked exception whose getCode always reports 400, because mStatus starts at 400 and has no
 * setter; message and cause are required by its only constructor.
 */
package com.nd.hy.android.elearning.mystudy.request.exception;

import com.nd.sdp.imapp.fix.Hack;

public class NetErrorException extends RuntimeException {

    public static final int ERROR_CODE = 400;

    private Integer mStatus = 400;

    public NetErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getCode() {
        return mStatus;
    }

}
