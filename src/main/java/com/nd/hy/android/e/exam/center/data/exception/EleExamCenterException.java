/*
 * Unchecked exception that NetworkException extends; each constructor passes its message, cause or
 * both straight to RuntimeException.
 */
package com.nd.hy.android.e.exam.center.data.exception;

public class EleExamCenterException extends RuntimeException {

    public EleExamCenterException() {
    }

    public EleExamCenterException(String detailMsg) {
        super(detailMsg);
    }

    public EleExamCenterException(String detailMsg, Throwable throwable) {
        super(detailMsg, throwable);
    }

    public EleExamCenterException(Throwable throwable) {
        super(throwable);
    }
}
