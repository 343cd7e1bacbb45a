/*
 * A DownloadException with a fixed message and no cause, so a handler catching DownloadException
 * also receives this case.
 */
package com.nd.sdp.ele.android.download.core.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The server gives no usable file size.
 */
public class FileSizeInvalidException extends DownloadException {

    public FileSizeInvalidException() {
        super("The server gives no usable file size.");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
