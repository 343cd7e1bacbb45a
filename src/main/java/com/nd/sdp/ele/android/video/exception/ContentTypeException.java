package com.nd.sdp.ele.android.video.exception;

import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The response is not a video, audio or octet stream.
 */
public class ContentTypeException extends ErrorLogException {

    public ContentTypeException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected ErrorType getErrorType() {
        return ErrorType.RESOURCE_CONTENT_TYPE_CHECK_FAIL;
    }
}
