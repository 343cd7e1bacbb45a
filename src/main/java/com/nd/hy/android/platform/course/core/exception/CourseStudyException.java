package com.nd.hy.android.platform.course.core.exception;

/**
 * 课程模块异常的基类
 */

public class CourseStudyException extends RuntimeException {
    /** 异常构造函数 */
    public CourseStudyException() {
    }

    /**
     * 异常构造函数
     * @param detailMessage
     */
    public CourseStudyException(String detailMessage) {
        // Unchecked: extends RuntimeException, so course code can throw it without declaring it.
        super(detailMessage);
    }

    /**
     * 异常构造函数
     * @param detailMessage
     * @param throwable
     */
    public CourseStudyException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * 异常构造函数
     * @param throwable
     */
    public CourseStudyException(Throwable throwable) {
        super(throwable);
    }
}
