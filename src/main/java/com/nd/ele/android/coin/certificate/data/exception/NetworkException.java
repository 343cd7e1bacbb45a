/*
 * Unchecked exception that BasicErrorHandler creates for NETWORK-kind Retrofit failures, using a
 * localized network-error message. Because it extends EleExamException, callers are not forced to
 * catch it.
 */
package com.nd.ele.android.coin.certificate.data.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 有关网络的异常
 */
public class NetworkException extends EleExamException {

    public NetworkException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }

    public NetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NetworkException(Throwable throwable) {
        super(throwable);
    }
}
