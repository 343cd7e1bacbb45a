package com.nd.smartcan.content.upload;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Limits handed to an upload processor as its extra object; values of 0 or less keep the processor's defaults.
 */
public class ExtraUploadParam {

    /** Size of one uploaded chunk, in bytes. */
    public int maxUploadLength;

    /** Connect timeout, in milliseconds. */
    public int maxConnectTime;

    /** Read timeout, in milliseconds. */
    public int readTime;

    public ExtraUploadParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
