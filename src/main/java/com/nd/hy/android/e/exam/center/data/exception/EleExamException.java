/*
 * Unchecked exception whose four constructors each pass the message, cause or both straight to
 * RuntimeException, adding no state of its own.
 */
package com.nd.hy.android.e.exam.center.data.exception;

public class EleExamException extends RuntimeException {

    public EleExamException() {
    }

    public EleExamException(String detailMsg) {
        super(detailMsg);
    }

    public EleExamException(String detailMsg, Throwable throwable) {
        super(detailMsg, throwable);
    }

    public EleExamException(Throwable throwable) {
        super(throwable);
    }
}
