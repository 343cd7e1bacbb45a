/*
 * Single callback, onRetry, taking no arguments and returning nothing.
 */
package com.nd.sdp.android.ele.state.view;

public interface RetryListener {

    void onRetry();
}
