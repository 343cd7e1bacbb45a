/*
 * System-level exam error on HermesException, alongside the business error class; each constructor
 * forwards its message and cause to the parent, and the empty form sets neither.
 */
package com.nd.hy.android.ele.exam.data.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

public class SysException extends HermesException {

    public SysException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SysException(String message) {
        super(message);
    }

    public SysException(String message, Throwable cause) {
        super(message, cause);
    }

    public SysException(Throwable cause) {
        super(cause);
    }

}
