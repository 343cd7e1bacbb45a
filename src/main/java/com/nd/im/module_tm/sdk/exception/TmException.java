package com.nd.im.module_tm.sdk.exception;

/**
 * SDK操作异常类
 */
public class TmException extends Exception {

    /**
     * Null until a constructor runs; both constructors here store the passed value, which itself
     * may be null.
     */
    private TmErrorCode error = null;

    /**
     * 构造函数
     *
     * @param error   错误类型
     * @param message 错误详细描述
     */
    public TmException(TmErrorCode error, String message) {
        super(message);
        this.error = error;
    }

    /**
     * 获取错误类型
     *
     * @return 错误类型
     */
    public TmErrorCode getError() {
        return error;
    }

}
