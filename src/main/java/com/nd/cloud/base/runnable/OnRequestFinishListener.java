package com.nd.cloud.base.runnable;

/**
 * Result of an AbstractRequest, delivered on the main thread.
 */
public interface OnRequestFinishListener<T> {

    void onRequestFinish(T result);

    void onRequestFailure(Throwable ex);
}
