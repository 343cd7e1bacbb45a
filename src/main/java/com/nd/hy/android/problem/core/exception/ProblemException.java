/*
 * Unchecked base exception for problem handling; each constructor passes message and cause
 * straight to RuntimeException, so callers need not declare it.
 */
package com.nd.hy.android.problem.core.exception;

/**
 * 习题类通用异常
 */
public class ProblemException extends RuntimeException {
    public ProblemException() {
    }

    public ProblemException(String detailMessage) {
        super(detailMessage);
    }

    public ProblemException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ProblemException(Throwable throwable) {
        super(throwable);
    }
}
