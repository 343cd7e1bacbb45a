/*
 * Abstract base for exceptions that carry a cause exception and the HTTP response header and body,
 * and turn them into an UploadErrorMessage for a Video. The header, body and cause setters return
 * this, so a subclass instance can be filled in one chain before getErrorMessage is called.
 * Subclasses supply only the ErrorType.
 */
package com.nd.sdp.ele.android.video.exception;

import android.content.Context;

import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.sdp.ele.android.video.common.exception.ExceptionMessage;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.common.net.HttpURLConnectionUtil;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 错误日志的基类
 */

public abstract class ErrorLogException extends Exception {
    /**
     * Starts empty rather than null, so the request message gets "" when no response was captured.
     */
    protected String responseHeader = "";
    protected String responseBody = "";
    /**
     * Set through getException; its detail is produced by ExceptionMessage.getDetail with 1000 as
     * the second argument.
     */
    protected Exception mCauseException;

    public ErrorLogException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The only part that differs between subclasses; it is read once for each getErrorMessage
     * call.
     */
    protected abstract ErrorType getErrorType();

    /**
     * Combines the error type and cause detail, the video's title, id and URL, and the captured
     * response. Any exception while building, such as from a null video, is logged and the method
     * returns null, so callers must handle null.
     */
    public UploadErrorMessage getErrorMessage(Context context, Video video) {
        UploadErrorMessage uploadErrorMessage = null;

        try {
            uploadErrorMessage = UploadErrorMessage.builder()
                    .errorMessage(MessageBuilder.buildErrorMessage(
                            context,
                            getErrorType(),
                            ExceptionMessage.getDetail(mCauseException, 1000)
                    ))
                    .resourceMessage(MessageBuilder.buildResourceMessage(
                            ResourceType.VIDEO,
                            video.getTitle(),
                            video.getVideoId(),
                            video.getVideoUrl()
                    ))
                    .requestMessage(MessageBuilder.buildRequestMessage(
                            video.getVideoUrl(),
                            "",
                            responseHeader,
                            responseBody
                    )).build();

        } catch (Exception e1) {
            Logger.printStackTrace(e1);
        }


        return uploadErrorMessage;
    }

    public ErrorLogException getException(Exception e) {
        // Stores the cause and returns this, so a chain like
        // getException(e).getResponseHeaderValue(conn) fills in both parts.
        mCauseException = e;
        return this;
    }


    public ErrorLogException getResponseHeaderValue(HttpURLConnection conn)
    {
        // Captures the header text through HttpURLConnectionUtil and returns this for chaining.
        this.responseHeader = HttpURLConnectionUtil.getResponseHeaderValue(conn);
        return this;
    }

    public ErrorLogException getResponseBodyValue(InputStream in)
    {
        // Captures the body text from the stream and returns this; it is sent as the response body
        // in the request message.
        this.responseBody = HttpURLConnectionUtil.getResponseBodyValue(in);
        return this;
    }

}
