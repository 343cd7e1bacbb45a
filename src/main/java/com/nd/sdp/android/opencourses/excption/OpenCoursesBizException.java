/*
 * A business-level exception for the open-courses module. Every constructor passes its message,
 * its cause or both straight to HermesException. BasicErrorHandler returns it for HTTP errors that
 * have no parseable body.
 */
package com.nd.sdp.android.opencourses.excption;

import com.nd.hy.android.hermes.frame.exception.HermesException;

public class OpenCoursesBizException extends HermesException {
    public OpenCoursesBizException() {
        super();
    }

    public OpenCoursesBizException(String detailMessage) {
        super(detailMessage);
    }

    public OpenCoursesBizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public OpenCoursesBizException(Throwable throwable) {
        super(throwable);
    }
}
