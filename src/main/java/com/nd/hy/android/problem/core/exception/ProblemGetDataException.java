/*
 * ProblemException subtype for data that came back null, marked deprecated; constructors forward
 * message and cause unchanged, so catching ProblemException also catches it.
 */
package com.nd.hy.android.problem.core.exception;

/**
 * 当获取的数据为null时的异常
 */
@Deprecated
public class ProblemGetDataException extends ProblemException {

    public ProblemGetDataException() {
    }

    public ProblemGetDataException(String detailMessage) {
        super(detailMessage);
    }

    public ProblemGetDataException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ProblemGetDataException(Throwable throwable) {
        super(throwable);
    }
}
