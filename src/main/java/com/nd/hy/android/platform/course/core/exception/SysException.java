/*
 * A system-level exception built on HermesException, whose four constructors each pass their
 * message, cause or both straight to the matching parent constructor.
 */
package com.nd.hy.android.platform.course.core.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/**
 * 系统异常
 */

public class SysException extends HermesException {
    /**
     * 系统异常构造函数
     */
    public SysException() {
    }

    /**
     * 系统异常构造函数
     * @param detailMessage
     */
    public SysException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 系统异常构造函数
     * @param detailMessage
     * @param throwable
     */
    public SysException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * 系统异常构造函数
     * @param throwable
     */
    public SysException(Throwable throwable) {
        super(throwable);
    }
}
