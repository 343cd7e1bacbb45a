package com.nd.hy.android.platform.course.core.exception;

/**
 * 课程业务异常
 */

public class CourseBizException extends CourseStudyException {
    /**
     * 异常构造函数
     */
    public CourseBizException() {
    }

    /**
     * 异常构造函数
     * @param detailMessage
     */
    public CourseBizException(String detailMessage) {
        // Passes the message straight to the unchecked course base exception, so callers are not
        // forced to catch it.
        super(detailMessage);
    }

    /**
     * 异常构造函数
     * @param detailMessage
     * @param throwable
     */
    public CourseBizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * 异常构造函数
     * @param throwable
     */
    public CourseBizException(Throwable throwable) {
        super(throwable);
    }
}
