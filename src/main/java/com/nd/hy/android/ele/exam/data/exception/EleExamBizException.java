/*
 * Business-level exam error built on HermesException; each constructor passes its message and
 * cause unchanged to the parent, and the empty one sets neither.
 */
package com.nd.hy.android.ele.exam.data.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

public class EleExamBizException extends HermesException {
    public EleExamBizException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EleExamBizException(String message) {
        super(message);
    }

    public EleExamBizException(String message, Throwable cause) {
        super(message, cause);
    }

    public EleExamBizException(Throwable cause) {
        super(cause);
    }
}
