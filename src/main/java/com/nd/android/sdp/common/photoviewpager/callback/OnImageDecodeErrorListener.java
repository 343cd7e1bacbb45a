/*
 * Listener told which image url failed to decode and with which exception.
 */
package com.nd.android.sdp.common.photoviewpager.callback;

public interface OnImageDecodeErrorListener {
    void onDecodeError(String url, Exception e);
}
