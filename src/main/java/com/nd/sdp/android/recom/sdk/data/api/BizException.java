/*
 * Carries a request failure as an optional numeric code plus a message that getMessage returns
 * from its own field.
 */
package com.nd.sdp.android.recom.sdk.data.api;

import com.nd.hy.android.hermes.frame.exception.CustomRequestException;

public class BizException extends CustomRequestException {

    private static final String DEFAULT_MESSAGE = "操作失败，请重试";

    private int code;

    private String message;

    public BizException() {

    }

    public BizException(int code, String message) {
        this.code = code;
        // A null message falls back to the default text; code stays 0 for every other constructor.
        this.message = message == null ? DEFAULT_MESSAGE : message;
    }

    public BizException(String message) {
        super(message);
        this.message = message;
    }

    public BizException(String message, Throwable throwable) {
        super(message, throwable);
        this.message = message;
    }

    public BizException(Throwable throwable) {
        super(throwable);
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns only the local field, so the no-argument and Throwable-only constructors give null
     * even when the cause has a message.
     */
    @Override
    public String getMessage() {
        return message;
    }

}
