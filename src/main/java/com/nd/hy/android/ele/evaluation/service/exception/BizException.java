/*
 * Unchecked exception for business and transport failures, carrying an optional numeric code, a
 * Retrofit error kind, and its own message field that getMessage returns instead of the superclass
 * one.
 */
package com.nd.hy.android.ele.evaluation.service.exception;

import com.nd.sdp.imapp.fix.Hack;

import retrofit.RetrofitError;

public class BizException extends RuntimeException {

    /**
     * Fallback text used only by the code and Kind constructors when they are given a null
     * message.
     */
    private static final String DEFAULT_MESSAGE = "操作失败，请重试";

    private int code;
    private String message;
    private RetrofitError.Kind errorKind;

    public BizException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BizException(int code, String message) {
        this.code = code;
        this.message = message == null ? DEFAULT_MESSAGE : message;
    }

    public BizException(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    public BizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.message = detailMessage;
    }

    /**
     * Only the cause is recorded, so getMessage returns null here even though the superclass would
     * derive a message from the cause.
     */
    public BizException(Throwable throwable) {
        super(throwable);
    }

    public BizException(RetrofitError.Kind errorKind, String message) {
        this.errorKind = errorKind;
        this.message = message == null ? DEFAULT_MESSAGE : message;
    }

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
