/*
 * Signals a scaling failure; keeps the sample size when wrapping an OutOfMemoryError, and 0 for
 * message-only errors.
 */
package com.nd.android.sdp.im.common.lib.exception;

/**
 * 缩放时发生的异常
 */
public class ScaleException extends Exception {
	private final int mSampleSize;

	public ScaleException(OutOfMemoryError e, int sampleSize) {
		super(e);
		mSampleSize = sampleSize;
	}

	public ScaleException(String msg) {
		super(msg);
		mSampleSize = 0;
	}
	
	public int getSampleSize() {return mSampleSize;}
}
