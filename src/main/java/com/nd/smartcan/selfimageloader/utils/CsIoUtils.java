package com.nd.smartcan.selfimageloader.utils;

import com.nd.sdp.imapp.fix.Hack;

/** Stream helpers of the image loader. */
public final class CsIoUtils {

    /** Told of copy progress; returns false to stop the copy. */
    public interface CopyListener {
        boolean onBytesCopied(int current, int total);
    }

    private CsIoUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
