/*
 * Error-log exception for a resource that cannot be read; getErrorType classifies it as
 * RESOURCE_NOT_FOUND.
 */
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The resource cannot be read.
 */
public class FileNotFoundException extends ErrorLogException {

    public FileNotFoundException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_NOT_FOUND;
    }
}
