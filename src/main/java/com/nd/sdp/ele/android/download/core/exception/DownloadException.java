package com.nd.sdp.ele.android.download.core.exception;

/**
 * Basic exception which should be thrown when download
 * errors.
 */
public class DownloadException extends Exception {

    /**
     * The message is the only detail carried; no cause is attached.
     */
    public DownloadException(String detailMessage) {
        super(detailMessage);
    }
}
