/*
 * Unchecked base exception with the four usual RuntimeException constructor forms, each forwarding
 * message and cause unchanged. EmptyDataException extends it, so one handler can catch both.
 */
package com.nd.hy.android.elearning.mystudy.request.exception;

import com.nd.sdp.imapp.fix.Hack;

public class BizException extends RuntimeException {


    public BizException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BizException(String detailMessage) {
        super(detailMessage);
    }

    public BizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BizException(Throwable throwable) {
        super(throwable);
    }
}
