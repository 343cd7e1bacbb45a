/*
 * Holds one playback error: its type, a description, extra text and the throwable that caused it.
 * It can be filled through setters or through the fluent Builder, whose chained calls all write
 * into a single ErrorInfo that build() returns.
 */
package com.nd.sdp.ele.android.video.engine.model;

import com.nd.sdp.imapp.fix.Hack;

public class ErrorInfo {
    /**
     * The fields start as UNKNOWN and empty strings, so a fresh instance reports no null type or
     * text unless a setter is given null; causeException alone starts as null.
     */
    private PlayErrorType errorType = PlayErrorType.UNKNOWN;
    private String errorDesc = "";
    private String extraInfo = "";
    private Throwable causeException;

    public ErrorInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Throwable getCauseException() {
        return causeException;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public PlayErrorType getErrorType() {
        return errorType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setCauseException(Throwable causeException) {
        this.causeException = causeException;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setErrorType(PlayErrorType errorType) {
        this.errorType = errorType;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Each chained call mutates this one instance, and build() hands it out directly. Further
         * Builder calls after build() therefore change the object already returned, and repeated
         * build() calls return the same object.
         */
        private ErrorInfo mErrorInfo = new ErrorInfo();

        private Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ErrorInfo build() {
            return mErrorInfo;
        }

        public Builder errorDesc(String desc) {
            mErrorInfo.setErrorDesc(desc);
            return this;
        }

        public Builder errorType(PlayErrorType errorType) {
            mErrorInfo.setErrorType(errorType);
            return this;
        }

        public Builder exception(Throwable exception) {
            mErrorInfo.setCauseException(exception);
            return this;
        }

        public Builder extraInfo(String info) {
            mErrorInfo.setExtraInfo(info);
            return this;
        }
    }
}
