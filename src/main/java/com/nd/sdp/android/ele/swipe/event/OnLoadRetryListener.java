/*
 * Single no-argument callback, onLoadRetry, with no return value.
 */
package com.nd.sdp.android.ele.swipe.event;

public interface OnLoadRetryListener {

    void onLoadRetry();
}
