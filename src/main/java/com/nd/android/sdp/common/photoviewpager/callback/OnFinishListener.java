/*
 * Listener notified, with no arguments, when something finishes.
 */
package com.nd.android.sdp.common.photoviewpager.callback;

public interface OnFinishListener {
    void onFinish();
}
