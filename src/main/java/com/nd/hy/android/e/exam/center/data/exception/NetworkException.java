/*
 * Unchecked EleExamCenterException subclass that BasicErrorHandler raises for Retrofit NETWORK
 * errors, carrying the localized network-error message.
 */
package com.nd.hy.android.e.exam.center.data.exception;

public class NetworkException extends EleExamCenterException {
    public NetworkException() {
    }

    public NetworkException(String detailMsg) {
        super(detailMsg);
    }

    public NetworkException(String detailMsg, Throwable throwable) {
        super(detailMsg, throwable);
    }

    public NetworkException(Throwable throwable) {
        super(throwable);
    }
}
