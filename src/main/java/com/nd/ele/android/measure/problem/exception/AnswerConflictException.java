/*
 * Unchecked exception carrying only a message, so callers need no throws clause to let it
 * propagate.
 */
package com.nd.ele.android.measure.problem.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 本地与远端答案不一致
 */
public class AnswerConflictException extends RuntimeException {

    public AnswerConflictException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
