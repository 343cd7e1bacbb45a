/*
 * Unchecked base error of the exam data layer, so callers need not declare it; the network error
 * extends it, and constructors forward message and cause unchanged.
 */
package com.nd.hy.android.ele.exam.data.exception;

import com.nd.sdp.imapp.fix.Hack;

public class EleExamException extends RuntimeException {

    public EleExamException() {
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
