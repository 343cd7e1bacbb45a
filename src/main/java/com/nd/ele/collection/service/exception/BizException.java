/*
 * A runtime exception for service-layer failures that carries a display message and, depending on
 * the constructor, a numeric code or a Retrofit error kind. getMessage returns this class's own
 * message field, not the one passed to the superclass.
 */
package com.nd.ele.collection.service.exception;

import com.nd.sdp.imapp.fix.Hack;

import retrofit.RetrofitError;

/**
 * @br_description 逻辑异常
 */
public class BizException extends RuntimeException {

    public BizException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No message goes to the superclass, and a null errorMessage becomes DEFAULT_MESSAGE, so
     * getMessage is never null on this path.
     */
    public BizException(int code, String errorMessage) {
        super();
        this.code = code;
        this.message = errorMessage != null ? errorMessage : DEFAULT_MESSAGE;
    }

    public BizException(String message) {
        super(message);
        this.message = message;
    }

    public BizException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }

    /**
     * The message field stays null here, so getMessage returns null even though a cause is set.
     */
    public BizException(Throwable cause) {
        super(cause);
    }

    /**
     * code stays 0 on this path.
     */
    public BizException(RetrofitError.Kind errorKind, String errorMessage) {
        this.errorKind = errorKind;
        this.message = errorMessage != null ? errorMessage : DEFAULT_MESSAGE;
    }

    private static final String DEFAULT_MESSAGE = "操作失败，请重试";
    private String message;
    private RetrofitError.Kind errorKind;
    private int code;

    public int getCode() {
        return code;
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
