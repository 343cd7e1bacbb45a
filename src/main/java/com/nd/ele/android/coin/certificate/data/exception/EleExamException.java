/*
 * Unchecked base for this module's own exceptions, such as NetworkException. Each constructor
 * passes its arguments straight to RuntimeException, so messages and causes behave as usual.
 */
package com.nd.ele.android.coin.certificate.data.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 基础异常
 */
public class EleExamException extends RuntimeException {

    public EleExamException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EleExamException(String detailMessage) {
        super(detailMessage);
    }

    public EleExamException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public EleExamException(Throwable throwable) {
        super(throwable);
    }
}
