/*
 * Business-level failure carrying a message. BasicErrorHandler creates it for HTTP errors that
 * have no response, or whose body cannot be read as an ErrorEntry; in both cases it passes along
 * the Retrofit error message.
 */
package com.nd.ele.android.coin.certificate.data.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 业务异常
 */
public class EleExamBizException extends HermesException {

    public EleExamBizException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EleExamBizException(String detailMessage) {
        super(detailMessage);
    }

    public EleExamBizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public EleExamBizException(Throwable throwable) {
        super(throwable);
    }
}
