/*
 * Unchecked exception for failed service operations. It carries an optional Retrofit error kind or
 * numeric code, plus its own message field, which getMessage returns instead of the Throwable
 * message.
 */
package com.nd.hy.android.sdp.qa.service.exception;

import retrofit.RetrofitError;

/**
 * <p>服务异常</p>
 */
public class BizException extends RuntimeException {

    public BizException() {

    }

    public BizException(String message) {
        super(message);
        this.message = message;
    }

    public BizException(String message, Throwable e) {
        super(message, e);
        this.message = message;
    }

    public BizException(Throwable e) {
        super(e);
    }

    /**
     * Neither this nor the code constructor passes the message to super. A null message becomes
     * DEFAULT_MESSAGE. Here code stays 0; in the code constructor errorKind stays null.
     */
    public BizException(RetrofitError.Kind errorKind, String message) {
        this.errorKind = errorKind;
        this.message = message == null ? DEFAULT_MESSAGE : message;
    }

    public BizException(int code, String message) {
        this.code = code;
        this.message = message == null ? DEFAULT_MESSAGE : message;
    }

    private static final String DEFAULT_MESSAGE = "操作失败，请重试";

    private RetrofitError.Kind errorKind;


    private String message;

    private int code;

    public int getCode() {
        return code;
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }

    /**
     * Returns the field, so the no-arg and cause-only constructors yield null here.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
