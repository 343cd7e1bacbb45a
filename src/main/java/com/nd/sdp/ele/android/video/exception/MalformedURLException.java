/*
 * Error-log exception for a malformed resource url; getErrorType classifies it as
 * RESOURCE_MALFORMED_URL.
 */
package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The url is malformed.
 */
public class MalformedURLException extends ErrorLogException {

    public MalformedURLException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_MALFORMED_URL;
    }
}
