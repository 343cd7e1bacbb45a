/*
 * Unchecked exception for network-level failures. It extends ETrainCertificationException, so
 * handlers of the base type catch it too, and its constructors forward message and cause
 * unchanged.
 */
package com.nd.hy.e.train.certification.data.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 网络问题
 */
public class NetworkException extends ETrainCertificationException {
    public NetworkException() {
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
