/*
 * Unchecked business-error exception that carries an optional numeric code, the Retrofit error
 * kind it came from and its own message. getMessage returns that message instead of the superclass
 * one.
 */
package com.nd.hy.android.elearning.compulsorynew.data.excption;

import retrofit.RetrofitError;

/**
 * @description 业务异常
 */
public class BizException extends RuntimeException {

    // 50004 = 敏感词
    public static final int SENSITIVE_WORD_ERROR_CODE = 50004;
    //默认提示
    private static final String DEFAULT_MESSAGE = "操作失败，请重试";
    /**
     * Stays 0 unless the (int, String) constructor is used.
     */
    private int code;
    private String message;
    /**
     * Null unless the (Kind, String) constructor is used, as BasicErrorHandler does for network
     * and conversion failures.
     */
    private RetrofitError.Kind errorKind;


    public BizException() {
    }

    public BizException(String message) {
        super(message);
        this.message = message;
    }

    public BizException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }

    public BizException(Throwable cause) {
        super(cause);
    }


    public BizException(int code, String msg) {
        this.code = code;
        // A null message is replaced by the default prompt here and in the kind constructor. The
        // no-arg and cause-only constructors leave message null, so getMessage returns null for
        // them even when the cause has a message.
        this.message = msg == null ? DEFAULT_MESSAGE : msg;
    }

    public BizException(RetrofitError.Kind kind, String msg) {
        this.errorKind = kind;
        this.message = msg == null ? DEFAULT_MESSAGE : msg;
    }


    public int getCode() {
        return code;
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
