/*
 * Exception carrying the HTTP status and the server's error info from a UC call; either may be
 * null. getCode wraps the error info's code text in a Code, or returns NONE_CODE when there is no
 * error info.
 */
package com.nd.smartcan.accountclient.core;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;

/**
 * Failure of a UC call: the HTTP status and the server's error body.
 */
public class AccountException extends Exception {
    private static final long serialVersionUID = 1L;

    private final Status mStatus;
    private final ExtraErrorInfo mErrorInfo;

    public AccountException(Status status, ExtraErrorInfo errorInfo) {
        // The message prefers the error info's message, then the status text, and is null when
        // both are missing.
        super(errorInfo != null ? errorInfo.getMessage() : (status != null ? status.toString() : null));
        mStatus = status;
        mErrorInfo = errorInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Status getStatus() {
        return mStatus;
    }

    public ExtraErrorInfo getErrorInfo() {
        return mErrorInfo;
    }

    public Code getCode() {
        return mErrorInfo == null ? Code.NONE_CODE : new Code(mErrorInfo.getCode());
    }

    /**
     * Returns the server's message when there is one, else the message built in the constructor.
     */
    public String getErrorMessage() {
        return mErrorInfo == null ? getMessage() : mErrorInfo.getMessage();
    }
}
