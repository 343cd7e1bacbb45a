package com.nd.android.smartcan.network.retry;

import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * How often a failed request is tried again, and how long to wait before each try.
 */
public class RetryPolicy implements Cloneable {

	/** No retries; requests clone it before changing it. */
	public static final RetryPolicy NONE = new RetryPolicy(0, 0);

	private int mMaxNumRetries;
	private int mRetryWaitTime;
	private int mCurrentRetryCount;

	public RetryPolicy(int maxNumRetries, int retryWaitTime) {
		mMaxNumRetries = maxNumRetries;
		mRetryWaitTime = retryWaitTime;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setMaxNumRetries(int maxNumRetries) {
		mMaxNumRetries = maxNumRetries;
	}

	public void setRetryWaitTime(int retryWaitTime) {
		mRetryWaitTime = retryWaitTime;
	}

	/**
	 * Counts one retry; throws the failure when no retry is left, else waits and returns.
	 */
	public void retry(PerformException error) throws PerformException {
		mCurrentRetryCount++;
		if (mCurrentRetryCount > mMaxNumRetries) {
			throw error;
		}
		if (mRetryWaitTime > 0) {
			try {
				Thread.sleep(mRetryWaitTime);
			} catch (InterruptedException e) {
				throw error;
			}
		}
	}

	@Override
	public RetryPolicy clone() {
		return new RetryPolicy(mMaxNumRetries, mRetryWaitTime);
	}
}
