/*
 * Carries a failed request's user-facing message together with the HTTP status and server error
 * details it came from, so callers can read the numeric HTTP code and the error code string
 * without null checks on the parts.
 */
package com.nd.sdp.star.starmodule.exception;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;

/**
 * 请求的Exception,继承自Exception
 */
public class StarCmdException extends Exception {
    private Status mStatus;
    private ExtraErrorInfo mExtraErrorInfo;

    public StarCmdException(String message, Status status, ExtraErrorInfo extraErrorInfo) {
        super(message);
        mStatus = status;
        mExtraErrorInfo = extraErrorInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StarCmdException(String message, Status status, ExtraErrorInfo extraErrorInfo, Exception e) {
        super(message, e);
        mStatus = status;
        mExtraErrorInfo = extraErrorInfo;
    }

    public String getErrorCode(){
        // Null when no error details were attached.
        return mExtraErrorInfo == null ? null : mExtraErrorInfo.getCode();
    }

    public ExtraErrorInfo getExtraErrorInfo(){
        return mExtraErrorInfo;
    }

    public int getHttpCode(){
        // Returns -1 when no status was attached.
        return mStatus == null ? -1 : mStatus.getCode();
    }

    public Status getStatus() {
        return mStatus;
    }
}
