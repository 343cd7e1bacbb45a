/*
 * Business-rule error for this module, meant to be thrown directly and shown to the user. It is a
 * HermesException subtype, and its four constructors forward an optional message and cause to the
 * parent unchanged.
 */
package com.nd.hy.e.train.certification.data.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 业务异常，业务模块中的判断错误
 * 直接抛出并且提示
 */
public class ETrainCertificationBizException extends HermesException {
    public ETrainCertificationBizException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ETrainCertificationBizException(String detailMessage) {
        super(detailMessage);
    }

    public ETrainCertificationBizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ETrainCertificationBizException(Throwable throwable) {
        super(throwable);
    }
}
