/*
 * Error-log exception raised when the response body cannot be read; getErrorType classifies it as
 * RESOURCE_READ_DATA_FAIL.
 */
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The body of the response cannot be read.
 */
public class ReadDataFailException extends ErrorLogException {

    public ReadDataFailException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_READ_DATA_FAIL;
    }
}
