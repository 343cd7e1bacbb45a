/*
 * Error-log exception for a host that cannot be resolved; getErrorType classifies it as
 * RESOURCE_UNKNOWN_HOST.
 */
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The host is unknown.
 */
public class UnknownHostException extends ErrorLogException {

    public UnknownHostException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_UNKNOWN_HOST;
    }
}
