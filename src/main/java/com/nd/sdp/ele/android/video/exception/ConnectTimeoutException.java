/*
 * Error-log exception for a connection that timed out; it overrides getErrorType to classify
 * itself as RESOURCE_CONNECT_TIMEOUT.
 */
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The connection timed out.
 */
public class ConnectTimeoutException extends ErrorLogException {

    public ConnectTimeoutException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_CONNECT_TIMEOUT;
    }
}
