/*
 * Carries the HTTP status of a failed download and, when built from a BaseDownloadInfo, that info
 * as well. DownloadService2's error path then reports and stores that info's path and sizes.
 */
package com.nd.android.sdp.dm.exception;

import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;

/**
 * The server answered a download with an HTTP error status.
 */
public class DownloadHttpException extends RuntimeException {
    private final int mHttpCode;
    private BaseDownloadInfo mInfo;

    public DownloadHttpException(int httpCode) {
        super("http " + httpCode);
        mHttpCode = httpCode;
    }

    public DownloadHttpException(BaseDownloadInfo info) {
        // The status is taken from info.httpState. The message is built from that status, such as
        // "http 404".
        this(info.httpState);
        mInfo = info;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    public BaseDownloadInfo getInfo() {
        return mInfo;
    }
}
