/*
 * Error-log exception for a server that answered with an error code; getErrorType classifies it as
 * RESOURCE_RESPONSE_CODE_ERROR.
 */
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The server answered with an error code.
 */
public class ResponseCodeException extends ErrorLogException {

    public ResponseCodeException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_RESPONSE_CODE_ERROR;
    }
}
