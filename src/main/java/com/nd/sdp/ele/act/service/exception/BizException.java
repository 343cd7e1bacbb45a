/*
 * Business failure carried as an unchecked exception, optionally tagged with a numeric code or a
 * Retrofit failure kind. Its message lives in its own field, and getMessage returns that field in
 * place of the superclass message.
 */
package com.nd.sdp.ele.act.service.exception;

import retrofit.RetrofitError;

/**
 * <p> 业务异常 </p>
 */
public class BizException extends RuntimeException {

    private static final String DEFAULT_MESSAGE = "操作失败，请重试";

    private RetrofitError.Kind errorKind;
    private int code;
    private String message;

    public BizException() { super(); }

    /**
     * A null message is replaced by the default failure text here and in the kind-based
     * constructor; the other constructors keep null as given.
     */
    public BizException(int code, String message) {
        this.code = code;
        if (message == null)
            message = DEFAULT_MESSAGE;
        this.message = message;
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

    public BizException(RetrofitError.Kind errorKind, String errorMsg) {
        this.errorKind = errorKind;

        if (errorMsg == null)
            errorMsg = DEFAULT_MESSAGE;
        message = errorMsg;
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
