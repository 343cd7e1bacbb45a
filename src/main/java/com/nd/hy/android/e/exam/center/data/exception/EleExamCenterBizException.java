/*
 * HermesException subclass that BasicErrorHandler raises for HTTP failures lacking a response or a
 * readable ErrorEntry body, carrying the raw Retrofit message.
 */
package com.nd.hy.android.e.exam.center.data.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

public class EleExamCenterBizException extends HermesException {
    public EleExamCenterBizException() {
    }

    public EleExamCenterBizException(String detailMsg) {
        super(detailMsg);
    }

    public EleExamCenterBizException(String detailMsg, Throwable throwable) {
        super(detailMsg, throwable);
    }

    public EleExamCenterBizException(Throwable throwable) {
        super(throwable);
    }
}
