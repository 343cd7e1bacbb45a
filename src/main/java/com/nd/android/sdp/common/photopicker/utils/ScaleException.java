/*
 * Exception carrying the sample size in use when an OutOfMemoryError struck; the message-only
 * constructor records 0.
 */
package com.nd.android.sdp.common.photopicker.utils;

public class ScaleException extends Exception {

    private final int mSampleSize;

    public ScaleException(OutOfMemoryError e, int sampleSize) {
        super(e);
        mSampleSize = sampleSize;
    }

    public int getSampleSize() {
        return mSampleSize;
    }

    public ScaleException(String e) {
        super(e);
        mSampleSize = 0;
    }
}
